/*
 * Pairs a string code with a SpellCheckModel under data. The fields are package-private, so
 * classes in the same package can also reach them directly.
 */
package com.solmera.gamecenter.model;

public class SearchAssociatieModel {
    String code;
    SpellCheckModel data;
    
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public SpellCheckModel getData() {
        return data;
    }
    public void setData(SpellCheckModel data) {
        this.data = data;
    }
    
    
    
}
