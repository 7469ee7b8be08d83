/*
 * Pairs a string EKIPMAN_KODU with a string EKIPMAN_ADI. Both stay null until their setters run,
 * because the class declares no constructor that sets them.
 */
package com.mitavan.beto_mobil.model;

public class EkipmanListModel {
    public String getEKIPMAN_KODU() {
        return EKIPMAN_KODU;
    }

    public void setEKIPMAN_KODU(String EKIPMAN_KODU) {
        this.EKIPMAN_KODU = EKIPMAN_KODU;
    }

    public String getEKIPMAN_ADI() {
        return EKIPMAN_ADI;
    }

    public void setEKIPMAN_ADI(String EKIPMAN_ADI) {
        this.EKIPMAN_ADI = EKIPMAN_ADI;
    }

    String EKIPMAN_KODU;
    String EKIPMAN_ADI;
}
