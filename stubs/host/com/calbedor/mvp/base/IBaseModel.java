// Stand-in for the host MVP library's model marker interface.
package com.calbedor.mvp.base;

public interface IBaseModel {
}
