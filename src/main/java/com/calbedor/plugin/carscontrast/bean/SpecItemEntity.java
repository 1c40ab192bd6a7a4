/*
 * Holds one car spec entry: series and spec ids, a description, a display flag and the attached
 * price-inquiry info. Equality and hashing look only at specid, so two entries with the same spec
 * count as duplicates in sets and lists.
 */
package com.calbedor.plugin.carscontrast.bean;

public class SpecItemEntity {
	public int seriesid;
	public int specid;
	public String desc;
	public int paramisshow;
	private AskPriceInfoEntity askPriceInfoEntity;
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SpecItemEntity other = (SpecItemEntity) obj;
		// Zero needs no special path: a zero specid is equal only to another zero.
		if (specid == 0) {
			if (other.specid != 0)
				return false;
		} else if (specid != other.specid)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Integer hashCode is the value itself, so specid 5 hashes to 31 + 5 = 36, and zero hashes
		// to 31.
		result = prime * result + ((specid == 0) ? 0 : Integer.valueOf(specid).hashCode());
		return result;
	}

	public AskPriceInfoEntity getAskPriceInfoEntity() {
		return askPriceInfoEntity;
	}

	public void setAskPriceInfoEntity(AskPriceInfoEntity askPriceInfoEntity) {
		this.askPriceInfoEntity = askPriceInfoEntity;
	}

}
