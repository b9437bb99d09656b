/*
 * Plain mutable holder of eleven string fields describing a device and one payload. It covers OS,
 * terminal, OS version, sdku, model, manufacturer, resolution, network type, carrier, content and
 * did. It has no validation or defaults, so unset fields stay null.
 */
package com.solmera.xyzs.beans;

/**
 * Every field has a getter named get plus the field name with its first letter uppercased. That
 * matches the rule in AbstractReqDto.parGetName, so passing an instance to AbstractReqDto.getMap
 * yields all eleven fields as entries, with null values turned into empty strings.
 */
public class StatisticResult {
    private String os;
    private String terminal;
    private String osv;
    private String sdku;
    private String model;
    private String mfr;
    private String res;
    private String nettype;
    private String carrier;
    private String content;
    private String did;
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getOsv() {
        return osv;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public String getSdku() {
        return sdku;
    }

    public void setSdku(String sdku) {
        this.sdku = sdku;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMfr() {
        return mfr;
    }

    public void setMfr(String mfr) {
        this.mfr = mfr;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getNettype() {
        return nettype;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
