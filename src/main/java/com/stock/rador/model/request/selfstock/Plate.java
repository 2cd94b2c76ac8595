/*
 * Holds one plate entry as filled by StockPlateRequest: the plate's id, name and change, plus the
 * code, name and change of the stock listed with it. Those last three come from the f_stock_*
 * fields of the reply. All values stay as the strings the server sent, behind plain getters and
 * setters with no checks.
 */
package com.stock.rador.model.request.selfstock;

public class Plate {
    private String plateId;
    private String plateName;
    private String plateChange;
    private String plateStockCode;
    private String plateStockName;
    /**
     * Kept as text, so any number formatting from the server passes through unchanged.
     */
    private String plateStockChange;

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateChange() {
        return plateChange;
    }

    public void setPlateChange(String plateChange) {
        this.plateChange = plateChange;
    }

    public String getPlateStockCode() {
        return plateStockCode;
    }

    public void setPlateStockCode(String plateStockCode) {
        this.plateStockCode = plateStockCode;
    }

    public String getPlateStockName() {
        return plateStockName;
    }

    public void setPlateStockName(String plateStockName) {
        this.plateStockName = plateStockName;
    }

    public String getPlateStockChange() {
        return plateStockChange;
    }

    public void setPlateStockChange(String plateStockChange) {
        this.plateStockChange = plateStockChange;
    }
}
