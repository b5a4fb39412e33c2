/*
 * Receives a motorcycle with its specifications and rating data from JSON and splits it into the
 * row objects used elsewhere in the catalog. getMoto builds a Moto from the flat fields on its
 * first call and caches it, so later setter calls on this object do not reach the cached Moto.
 * getMotoSpecs writes this object's id as motoId onto each MotoSpec in place and never returns
 * null.
 */
package com.renvimex.motolife.catalog.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MotoWithData {
    private long id;
    private String mark;
    private String model;
    private int productionYear;
    private String logoUrl;
    private MotoSpec[] specs;
    private RateStats rateStats;
    private Rate[] lastRates;

    /**
     * Lazily built copy of the flat fields; it is null until getMoto first runs.
     */
    private Moto moto;

    public Moto getMoto() {
        // The Moto is filled through setters rather than JSON, which matters because Moto's own
        // JSON input ignores mark and model.
        if (moto == null) {
            moto = new Moto();
            moto.setId(id);
            moto.setMark(mark);
            moto.setModel(model);
            moto.setProductionYear(productionYear);
            moto.setLogoUrl(logoUrl);
        }
        return moto;
    }

    public MotoSpec[] getMotoSpecs() {
        // Null and empty specs both yield a new empty array, so callers can loop without a null
        // check.
        if (specs == null || specs.length == 0) {
            return new MotoSpec[0];
        }
        // Mutates the stored array in place, so getSpecs afterwards returns the same objects with
        // motoId set; for example, id 42 sets every element's motoId to 42.
        for (int i = 0; i < specs.length; i++) {
            specs[i].setMotoId(id);
        }
        return specs;
    }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public void setProductionYear(int productionYear) {
        this.productionYear = productionYear;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Unlike getMotoSpecs, this returns the raw field, which may be null and whose elements may
     * not yet carry motoId.
     */
    public MotoSpec[] getSpecs() {
        return specs;
    }

    public void setSpecs(MotoSpec[] specs) {
        this.specs = specs;
    }

    public RateStats getRateStats() {
        return rateStats;
    }

    public void setRateStats(RateStats rateStats) {
        this.rateStats = rateStats;
    }

    public Rate[] getLastRates() {
        return lastRates;
    }

    public void setLastRates(Rate[] lastRates) {
        this.lastRates = lastRates;
    }
}
