/*
 * Holds one compared parameter row as plain state: callers fill it through setters and read it
 * back through getters. No method derives, validates or cross-checks any value, so keeping the
 * lists consistent is up to whoever fills them.
 */
package com.calbedor.plugin.carscontrast.bean;

import java.util.List;

/**
 * One row of the parameter table: its name, one ParamInfo per compared spec (params), the specs
 * those columns belong to, and the row flags (all values the same, optional equipment). The lists
 * stay null until their setters are called.
 */
public class CompareEntity extends BaseEntity {

    private String Name;
    private List<String> descs;
    private List<SpecEntity> specEntitys;
    /**
     * Nothing here checks that params and specEntitys have the same length or order, so a reader
     * that pairs them by index relies on whoever filled them.
     */
    private List<ParamInfo> params;
    /**
     * Both flags start false and change only through their setters; no code here works them out
     * from params.
     */
    private boolean paramsSame;
    private boolean optional;
    private String tagOptional;
    private String paramId;
    private String vedioId;
    private String videoscheme;
    private String contentid;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String playstarttime;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        // Java names are case-sensitive, so this assigns the parameter to the field Name rather
        // than to itself.
        Name = name;
    }

    public List<String> getDescs() {
        return descs;
    }

    public void setDescs(List<String> descs) {
        this.descs = descs;
    }

    public List<SpecEntity> getSpecEntitys() {
        return specEntitys;
    }

    public void setSpecEntitys(List<SpecEntity> specEntity) {
        this.specEntitys = specEntity;
    }

    public List<ParamInfo> getParams() {
        // Returns the stored list itself, not a copy, so a caller's edits change this row.
        return params;
    }

    public void setParams(List<ParamInfo> params) {
        this.params = params;
    }

    public boolean isParamsSame() {
        return paramsSame;
    }

    public void setParamsSame(boolean paramsSame) {
        this.paramsSame = paramsSame;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getTagOptional() {
        return tagOptional;
    }

    public void setTagOptional(String tagOptional) {
        this.tagOptional = tagOptional;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getVedioId() {
        return vedioId;
    }

    public void setVedioId(String vedioId) {
        this.vedioId = vedioId;
    }

    public String getVideoscheme() {
        return videoscheme;
    }

    public void setVideoscheme(String videoscheme) {
        this.videoscheme = videoscheme;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getPlaystarttime() {
        return playstarttime;
    }

    public void setPlaystarttime(String playstarttime) {
        this.playstarttime = playstarttime;
    }
}
