package com.mitavan.beto_mobil.model;

import java.io.Serializable;

/**
 * The class is Serializable but declares no serialVersionUID, so the JVM computes one from the
 * class name, its fields and its non-private methods and constructors. Adding, removing, renaming
 * or retyping any field or public accessor changes that value. Instances written before such a
 * change then fail to deserialize with InvalidClassException. All fields are plain String or int,
 * and default serialization writes every one of them.
 */
public class DiyagramModel implements Serializable
{
    /**
     * String fields stay null until their setter runs, so readers must treat null as "not set".
     * Declaration order here carries no meaning, because default serialization sorts fields by
     * name. Moving a name within or between these lists changes neither the stream nor the
     * computed UID, while renaming or retyping one changes both.
     */
    private String SOL_ONFAR,ON_CAM,ARKA_CAM,SOL_ONCAM,SAG_ONCAM,
            SOL_ARKACAM,SAG_ARKACAM,SAG_ONFAR,SOL_ARKAFAR,SAG_ARKAFAR,
            SOL_ONLASTIK,SAG_ONLASTIK,SOL_ARKALASTIK,SAG_ARKALASTIK,
            SOL_ONKOLTUK,SAG_ONKOLTUK,ARKA_KOLTUK,KAPUT,ON_TAMPON,
            TAVAN,BAGAJ,ARKA_TAMPON,SOL_ONKAPI,SOL_ARKAKAPI,
            PLAKA,SAG_ONKAPI,SAG_ARKAKAPI,SOL_ONCAMURLUK,SAG_ONCAMURLUK,
            SOL_ARKACAMURLUK,SAG_ARKACAMURLUK,BAGAJDOSEME,TAVANDOSEME
            ,SOL_ONKAPIDOSEME,SAG_ONKAPIDOSEME,SOL_ARKAKAPIDOSEME,SAG_ARKAKAPIDOSEME,
            SOL_MARSPIYEL,SAG_MARSPIYEL;
    /**
     * The _A companions exist only for these 13 parts: KAPUT, TAVAN, BAGAJ, both TAMPON parts, the
     * four KAPI parts and the four CAMURLUK parts. No CAM, FAR, LASTIK, KOLTUK, DOSEME or
     * MARSPIYEL part has one. Code that walks over part names must not assume an _A accessor
     * exists for every name.
     */
    private String KAPUT_A,TAVAN_A,BAGAJ_A,ARKA_TAMPON_A,ON_TAMPON_A,SOL_ONKAPI_A,SOL_ARKAKAPI_A,
            SAG_ONCAMURLUK_A,SAG_ARKACAMURLUK_A,SAG_ONKAPI_A,SAG_ARKAKAPI_A,SOL_ONCAMURLUK_A,SOL_ARKACAMURLUK_A;
    /**
     * This list holds the _NO ints of 12 of the 13 parts that also have an _A field. ON_TAMPON_NO
     * is declared in the next list, so neither int list on its own matches the _A set. Int fields
     * start at 0, so an unset _NO and one explicitly set to 0 read back the same.
     */
    private int KAPUT_NO,TAVAN_NO,BAGAJ_NO,ARKA_TAMPON_NO,SOL_ONKAPI_NO,SOL_ARKAKAPI_NO,
            SAG_ONCAMURLUK_NO,SAG_ARKACAMURLUK_NO,SAG_ONKAPI_NO,SAG_ARKAKAPI_NO,SOL_ONCAMURLUK_NO,SOL_ARKACAMURLUK_NO;
    /**
     * These are the remaining _NO ints, one for each String field not covered by the previous
     * list, except PLAKA. Together the two lists give exactly 38 _NO ints for 38 String fields.
     * Setters accept any int, including negatives, and no range is enforced anywhere in this
     * class.
     */
    private int ON_CAM_NO,ARKA_CAM_NO,SOL_ONCAM_NO,SAG_ONCAM_NO,
            SOL_ARKACAM_NO,SAG_ARKACAM_NO,SAG_ONFAR_NO,SOL_ARKAFAR_NO,SAG_ARKAFAR_NO,
            SOL_ONLASTIK_NO,SAG_ONLASTIK_NO,SOL_ARKALASTIK_NO,SAG_ARKALASTIK_NO,
            SOL_ONKOLTUK_NO,SAG_ONKOLTUK_NO,ARKA_KOLTUK_NO,ON_TAMPON_NO,SOL_ONFAR_NO,BAGAJDOSEME_NO,
            TAVANDOSEME_NO,SOL_ONKAPIDOSEME_NO,SAG_ONKAPIDOSEME_NO,SOL_ARKAKAPIDOSEME_NO,
            SAG_ARKAKAPIDOSEME_NO,SOL_MARSPIYEL_NO,SAG_MARSPIYEL_NO;
/**
 * SN is the only int without a matching String field, and like every _NO it reads 0 until set.
 */
private int SN;
    /**
     * This constructor leaves every String field null and every int 0. For example, after new
     * DiyagramModel() followed only by setKAPUT("x"), getKAPUT() returns "x", getKAPUT_NO()
     * returns 0 and getKAPUT_A() returns null.
     */
    public DiyagramModel() {
    }
    //getter setter

    /**
     * @return the SN
     */
    public int getSN() {
        return SN;
    }

    /**
     * @param SN the SN to set
     */
    public void setSN(int SN) {
        // The parameter has the same name as the field, so only the this. qualifier makes this an
        // assignment to the field. Without it the parameter would be assigned to itself and the
        // field would silently keep its old value. The same holds for setPLAKA, all SAG_ARKAKAPI
        // setters, setON_CAM_NO, setARKA_CAM_NO and every DOSEME and MARSPIYEL setter.
        this.SN = SN;
    }

    /**
     * @return the PLAKA
     */
    public String getPLAKA() {
        return PLAKA;
    }

    /**
     * @param PLAKA the PLAKA to set
     */
    public void setPLAKA(String PLAKA) {
        // PLAKA is the only String field with no _NO or _A companion. A null or empty argument is
        // stored as given.
        this.PLAKA = PLAKA;
    }
    //sol kapı
    /**
     * @return the DIYAGRAM_SOL_ONKAPI_NO
     */
    public int getSOL_ONKAPI_NO() {
        // The DIYAGRAM_ prefix in this Javadoc and in the setter parameter names is not part of
        // any field name. The field read here is SOL_ONKAPI_NO, and callers only ever see the
        // unprefixed accessor names.
        return SOL_ONKAPI_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ONKAPI_NO the DIYAGRAM_SOL_ONKAPI_NO to set
     */
    public void setSOL_ONKAPI_NO(int DIYAGRAM_SOL_ONKAPI_NO) {
        // The parameter name differs from the field, so this. is not needed for correctness here.
        // Renaming the parameter to SOL_ONKAPI_NO would make it required, as in the shadowing
        // setters.
        this.SOL_ONKAPI_NO = DIYAGRAM_SOL_ONKAPI_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ONKAPI
     */
    public String getSOL_ONKAPI() {
        return SOL_ONKAPI;
    }

    /**
     * @param DIYAGRAM_SOL_ONKAPI the DIYAGRAM_SOL_ONKAPI to set
     */
    public void setSOL_ONKAPI(String DIYAGRAM_SOL_ONKAPI) {
        // Any String, including null or empty, is stored unchanged. The getter hands back the same
        // reference, and because String is immutable a caller cannot alter the stored value
        // through it.
        this.SOL_ONKAPI = DIYAGRAM_SOL_ONKAPI;
    }
    /**
     * @return the DIYAGRAM_SOL_ONKAPI_A
     */
    public String getSOL_ONKAPI_A() {
        return SOL_ONKAPI_A;
    }

    /**
     * @param DIYAGRAM_SOL_ONKAPI_A the DIYAGRAM_SOL_ONKAPI_A to set
     */
    public void setSOL_ONKAPI_A(String DIYAGRAM_SOL_ONKAPI_A) {
        // The _A value is independent of SOL_ONKAPI and SOL_ONKAPI_NO. Setting any one of the
        // three never clears or updates the other two, and the same holds for every part group
        // below.
        this.SOL_ONKAPI_A = DIYAGRAM_SOL_ONKAPI_A;
    }

    //arka kapı
    /**
     * @return the DIYAGRAM_SOL_ARKAKAPI_NO
     */
    public int getSOL_ARKAKAPI_NO() {
        return SOL_ARKAKAPI_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ARKAKAPI_NO the DIYAGRAM_SOL_ARKAKAPI_NO to set
     */
    public void setSOL_ARKAKAPI_NO(int DIYAGRAM_SOL_ARKAKAPI_NO) {
        this.SOL_ARKAKAPI_NO = DIYAGRAM_SOL_ARKAKAPI_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKAKAPI
     */
    public String getSOL_ARKAKAPI() {
        return SOL_ARKAKAPI;
    }

    /**
     * @param DIYAGRAM_SOL_ARKAKAPI the DIYAGRAM_SOL_ARKAKAPI to set
     */
    public void setSOL_ARKAKAPI(String DIYAGRAM_SOL_ARKAKAPI) {
        this.SOL_ARKAKAPI = DIYAGRAM_SOL_ARKAKAPI;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKAKAPI_A
     */
    public String getSOL_ARKAKAPI_A() {
        return SOL_ARKAKAPI_A;
    }

    /**
     * @param DIYAGRAM_SOL_ARKAKAPI_A the DIYAGRAM_SOL_ARKAKAPI_A to set
     */
    public void setSOL_ARKAKAPI_A(String DIYAGRAM_SOL_ARKAKAPI_A) {
        this.SOL_ARKAKAPI_A = DIYAGRAM_SOL_ARKAKAPI_A;
    }
    //sol önçamurluk
    /**
     * @return the DIYAGRAM_SOL_ONCAMURLUK_NO
     */
    public int getSOL_ONCAMURLUK_NO() {
        return SOL_ONCAMURLUK_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ONCAMURLUK_NO the
     DIYAGRAM_SOL_ONCAMURLUK_NO to set
     */
    public void setSOL_ONCAMURLUK_NO(int DIYAGRAM_SOL_ONCAMURLUK_NO) {
        this.SOL_ONCAMURLUK_NO = DIYAGRAM_SOL_ONCAMURLUK_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ONCAMURLUK
     */
    public String getSOL_ONCAMURLUK() {
        return SOL_ONCAMURLUK;
    }

    /**
     * @param DIYAGRAM_SOL_ONCAMURLUK the DIYAGRAM_SOL_ONCAMURLUK to set
     */
    public void setSOL_ONCAMURLUK(String DIYAGRAM_SOL_ONCAMURLUK) {
        this.SOL_ONCAMURLUK = DIYAGRAM_SOL_ONCAMURLUK;
    }
    /**
     * @return the DIYAGRAM_SOL_ONCAMURLUK_A
     */
    public String getSOL_ONCAMURLUK_A() {
        return SOL_ONCAMURLUK_A;
    }

    /**
     * @param DIYAGRAM_SOL_ONCAMURLUK_A the DIYAGRAM_SOL_ONCAMURLUK_A to set
     */
    public void setSOL_ONCAMURLUK_A(String DIYAGRAM_SOL_ONCAMURLUK_A) {
        this.SOL_ONCAMURLUK_A = DIYAGRAM_SOL_ONCAMURLUK_A;
    }
    //sol arka camurluk
    /**
     * @return the DIYAGRAM_SOL_ARKACAMURLUK_NO
     */
    public int getSOL_ARKACAMURLUK_NO() {
        return SOL_ARKACAMURLUK_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ARKACAMURLUK_NO the
     DIYAGRAM_SOL_ARKACAMURLUK_NO to set
     */
    public void setSOL_ARKACAMURLUK_NO(int DIYAGRAM_SOL_ARKACAMURLUK_NO)
    {
        this.SOL_ARKACAMURLUK_NO = DIYAGRAM_SOL_ARKACAMURLUK_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKACAMURLUK
     */
    public String getSOL_ARKACAMURLUK() {
        return SOL_ARKACAMURLUK;
    }

    /**
     * @param DIYAGRAM_SOL_ARKACAMURLUK the DIYAGRAM_SOL_ARKACAMURLUK to set
     */
    public void setSOL_ARKACAMURLUK(String DIYAGRAM_SOL_ARKACAMURLUK) {
        this.SOL_ARKACAMURLUK = DIYAGRAM_SOL_ARKACAMURLUK;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKACAMURLUK_A
     */
    public String getSOL_ARKACAMURLUK_A() {
        return SOL_ARKACAMURLUK_A;
    }

    /**
     * @param DIYAGRAM_SOL_ARKACAMURLUK_A the DIYAGRAM_SOL_ARKACAMURLUK_A to set
     */
    public void setSOL_ARKACAMURLUK_A(String DIYAGRAM_SOL_ARKACAMURLUK_A)
    {
        this.SOL_ARKACAMURLUK_A = DIYAGRAM_SOL_ARKACAMURLUK_A;
    }
    //ÖN TAMPON
    /**
     * @return the DIYAGRAM_ON_TAMPON_NO
     */
    public int getON_TAMPON_NO() {
        // ON_TAMPON is the one _A part whose _NO is declared in the second int list. Its three
        // accessors otherwise follow the same pattern as the other body-panel parts.
        return ON_TAMPON_NO;
    }

    /**
     * @param DIYAGRAM_ON_TAMPON_NO the DIYAGRAM_ON_TAMPON_NO to set
     */
    public void setON_TAMPON_NO(int DIYAGRAM_ON_TAMPON_NO) {
        this.ON_TAMPON_NO = DIYAGRAM_ON_TAMPON_NO;
    }
    /**
     * @return the DIYAGRAM_ON_TAMPON
     */
    public String getON_TAMPON() {
        return ON_TAMPON;
    }

    /**
     * @param DIYAGRAM_ON_TAMPON the DIYAGRAM_ON_TAMPON to set
     */
    public void setON_TAMPON(String DIYAGRAM_ON_TAMPON) {
        this.ON_TAMPON = DIYAGRAM_ON_TAMPON;
    }
    /**
     * @return the DIYAGRAM_ON_TAMPON_A
     */
    public String getON_TAMPON_A() {
        return ON_TAMPON_A;
    }

    /**
     * @param DIYAGRAM_ON_TAMPON_A the DIYAGRAM_ON_TAMPON_A to set
     */
    public void setON_TAMPON_A(String DIYAGRAM_ON_TAMPON_A) {
        this.ON_TAMPON_A = DIYAGRAM_ON_TAMPON_A;
    }
    //KAPUT
    /**
     * @return the DIYAGRAM_KAPUT_NO
     */
    public int getKAPUT_NO() {
        return KAPUT_NO;
    }

    /**
     * @param DIYAGRAM_KAPUT_NO the DIYAGRAM_KAPUT_NO to set
     */
    public void setKAPUT_NO(int DIYAGRAM_KAPUT_NO) {
        this.KAPUT_NO = DIYAGRAM_KAPUT_NO;
    }
    /**
     * @return the DIYAGRAM_KAPUT
     */
    public String getKAPUT() {
        return KAPUT;
    }

    /**
     * @param DIYAGRAM_KAPUT the DIYAGRAM_KAPUT to set
     */
    public void setKAPUT(String DIYAGRAM_KAPUT) {
        this.KAPUT = DIYAGRAM_KAPUT;
    }
    /**
     * @return the DIYAGRAM_KAPUT_A
     */
    public String getKAPUT_A() {
        return KAPUT_A;
    }

    /**
     * @param DIYAGRAM_KAPUT_A the DIYAGRAM_KAPUT_A to set
     */
    public void setKAPUT_A(String DIYAGRAM_KAPUT_A) {
        this.KAPUT_A = DIYAGRAM_KAPUT_A;
    }
    //TAVAN
    /**
     * @return the DIYAGRAM_TAVAN_NO
     */
    public int getTAVAN_NO() {
        return TAVAN_NO;
    }

    /**
     * @param DIYAGRAM_TAVAN_NO the DIYAGRAM_TAVAN_NO to set
     */
    public void setTAVAN_NO(int DIYAGRAM_TAVAN_NO) {
        this.TAVAN_NO = DIYAGRAM_TAVAN_NO;
    }
    /**
     * @return the DIYAGRAM_TAVAN
     */
    public String getTAVAN() {
        return TAVAN;
    }

    /**
     * @param DIYAGRAM_TAVAN the DIYAGRAM_TAVAN to set
     */
    public void setTAVAN(String DIYAGRAM_TAVAN) {
        this.TAVAN = DIYAGRAM_TAVAN;
    }
    /**
     * @return the DIYAGRAM_TAVAN_A
     */
    public String getTAVAN_A() {
        return TAVAN_A;
    }

    /**
     * @param DIYAGRAM_TAVAN_A the DIYAGRAM_TAVAN_A to set
     */
    public void setTAVAN_A(String DIYAGRAM_TAVAN_A) {
        this.TAVAN_A = DIYAGRAM_TAVAN_A;
    }
    //BAGAJ
    /**
     * @return the DIYAGRAM_BAGAJ_NO
     */
    public int getBAGAJ_NO() {
        return BAGAJ_NO;
    }

    /**
     * @param DIYAGRAM_BAGAJ_NO the DIYAGRAM_BAGAJ_NO to set
     */
    public void setBAGAJ_NO(int DIYAGRAM_BAGAJ_NO) {
        this.BAGAJ_NO = DIYAGRAM_BAGAJ_NO;
    }
    /**
     * @return the DIYAGRAM_BAGAJ
     */
    public String getBAGAJ() {
        return BAGAJ;
    }

    /**
     * @param DIYAGRAM_BAGAJ the DIYAGRAM_BAGAJ to set
     */
    public void setBAGAJ(String DIYAGRAM_BAGAJ) {
        this.BAGAJ = DIYAGRAM_BAGAJ;
    }
    /**
     * @return the DIYAGRAM_BAGAJ_A
     */
    public String getBAGAJ_A() {
        return BAGAJ_A;
    }

    /**
     * @param DIYAGRAM_BAGAJ_A the DIYAGRAM_BAGAJ_A to set
     */
    public void setBAGAJ_A(String DIYAGRAM_BAGAJ_A) {
        this.BAGAJ_A = DIYAGRAM_BAGAJ_A;
    }
    //ARKA TAMPON
    /**
     * @return the DIYAGRAM_ARKA_TAMPON_NO
     */
    public int getARKA_TAMPON_NO() {
        return ARKA_TAMPON_NO;
    }

    /**
     * @param DIYAGRAM_ARKA_TAMPON_NO the DIYAGRAM_ARKA_TAMPON_NO to set
     */
    public void setARKA_TAMPON_NO(int DIYAGRAM_ARKA_TAMPON_NO) {
        this.ARKA_TAMPON_NO = DIYAGRAM_ARKA_TAMPON_NO;
    }
    /**
     * @return the DIYAGRAM_ARKA_TAMPON
     */
    public String getARKA_TAMPON() {
        return ARKA_TAMPON;
    }

    /**
     * @param DIYAGRAM_ARKA_TAMPON the DIYAGRAM_ARKA_TAMPON to set
     */
    public void setARKA_TAMPON(String DIYAGRAM_ARKA_TAMPON) {
        this.ARKA_TAMPON = DIYAGRAM_ARKA_TAMPON;
    }
    /**
     * @return the DIYAGRAM_ARKA_TAMPON_A
     */
    public String getARKA_TAMPON_A() {
        return ARKA_TAMPON_A;
    }

    /**
     * @param DIYAGRAM_ARKA_TAMPON_A the DIYAGRAM_ARKA_TAMPON_A to set
     */
    public void setARKA_TAMPON_A(String DIYAGRAM_ARKA_TAMPON_A) {
        this.ARKA_TAMPON_A = DIYAGRAM_ARKA_TAMPON_A;
    }
    //SAĞ KAPI
    /**
     * @return the DIYAGRAM_SAG_ONKAPI_NO
     */
    public int getSAG_ONKAPI_NO() {
        return SAG_ONKAPI_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ONKAPI_NO the DIYAGRAM_SAG_ONKAPI_NO to set
     */
    public void setSAG_ONKAPI_NO(int DIYAGRAM_SAG_ONKAPI_NO) {
        this.SAG_ONKAPI_NO = DIYAGRAM_SAG_ONKAPI_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ONKAPI
     */
    public String getSAG_ONKAPI() {
        return SAG_ONKAPI;
    }

    /**
     * @param DIYAGRAM_SAG_ONKAPI the DIYAGRAM_SAG_ONKAPI to set
     */
    public void setSAG_ONKAPI(String DIYAGRAM_SAG_ONKAPI) {
        this.SAG_ONKAPI = DIYAGRAM_SAG_ONKAPI;
    }
    /**
     * @return the DIYAGRAM_SAG_ONKAPI_A
     */
    public String getSAG_ONKAPI_A() {
        return SAG_ONKAPI_A;
    }

    /**
     * @param DIYAGRAM_SAG_ONKAPI_A the DIYAGRAM_SAG_ONKAPI_A to set
     */
    public void setSAG_ONKAPI_A(String DIYAGRAM_SAG_ONKAPI_A) {
        this.SAG_ONKAPI_A = DIYAGRAM_SAG_ONKAPI_A;
    }
    //sağ arka kapı

    /**
     * @return the SAG_ARKAKAPI_NO
     */
    public int getSAG_ARKAKAPI_NO() {
        return SAG_ARKAKAPI_NO;
    }

    /**
     * @param SAG_ARKAKAPI_NO the SAG_ARKAKAPI_NO to set
     */
    public void setSAG_ARKAKAPI_NO(int SAG_ARKAKAPI_NO) {
        this.SAG_ARKAKAPI_NO = SAG_ARKAKAPI_NO;
    }

    /**
     * @return the SAG_ARKAKAPI
     */
    public String getSAG_ARKAKAPI() {
        return SAG_ARKAKAPI;
    }

    /**
     * @param SAG_ARKAKAPI the SAG_ARKAKAPI to set
     */
    public void setSAG_ARKAKAPI(String SAG_ARKAKAPI) {
        this.SAG_ARKAKAPI = SAG_ARKAKAPI;
    }

    /**
     * @return the SAG_ARKAKAPI_A
     */
    public String getSAG_ARKAKAPI_A() {
        return SAG_ARKAKAPI_A;
    }

    /**
     * @param SAG_ARKAKAPI_A the SAG_ARKAKAPI_A to set
     */
    public void setSAG_ARKAKAPI_A(String SAG_ARKAKAPI_A) {
        this.SAG_ARKAKAPI_A = SAG_ARKAKAPI_A;
    }
    //sağ önçamurluk
    /**
     * @return the DIYAGRAM_SAG_ONCAMURLUK_NO
     */
    public int getSAG_ONCAMURLUK_NO() {
        return SAG_ONCAMURLUK_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ONCAMURLUK_NO the
     DIYAGRAM_SAG_ONCAMURLUK_NO to set
     */
    public void setSAG_ONCAMURLUK_NO(int DIYAGRAM_SAG_ONCAMURLUK_NO) {
        this.SAG_ONCAMURLUK_NO = DIYAGRAM_SAG_ONCAMURLUK_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ONCAMURLUK
     */
    public String getSAG_ONCAMURLUK() {
        return SAG_ONCAMURLUK;
    }

    /**
     * @param DIYAGRAM_SAG_ONCAMURLUK the DIYAGRAM_SAG_ONCAMURLUK to set
     */
    public void setSAG_ONCAMURLUK(String DIYAGRAM_SAG_ONCAMURLUK) {
        this.SAG_ONCAMURLUK = DIYAGRAM_SAG_ONCAMURLUK;
    }
    /**
     * @return the DIYAGRAM_SAG_ONCAMURLUK_A
     */
    public String getSAG_ONCAMURLUK_A() {
        return SAG_ONCAMURLUK_A;
    }

    /**
     * @param DIYAGRAM_SAG_ONCAMURLUK_A the DIYAGRAM_SAG_ONCAMURLUK_A
     to set
     */
    public void setSAG_ONCAMURLUK_A(String DIYAGRAM_SAG_ONCAMURLUK_A) {
        this.SAG_ONCAMURLUK_A = DIYAGRAM_SAG_ONCAMURLUK_A;
    }
    //sağ arka camurluk
    /**
     * @return the DIYAGRAM_SAG_ARKACAMURLUK_NO
     */
    public int getSAG_ARKACAMURLUK_NO() {
        return SAG_ARKACAMURLUK_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ARKACAMURLUK_NO the
     DIYAGRAM_SAG_ARKACAMURLUK_NO to set
     */
    public void setSAG_ARKACAMURLUK_NO(int DIYAGRAM_SAG_ARKACAMURLUK_NO) {
        this.SAG_ARKACAMURLUK_NO = DIYAGRAM_SAG_ARKACAMURLUK_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKACAMURLUK
     */
    public String getSAG_ARKACAMURLUK() {
        return SAG_ARKACAMURLUK;
    }

    /**
     * @param DIYAGRAM_SAG_ARKACAMURLUK the
     DIYAGRAM_SAG_ARKACAMURLUK to set
     */
    public void setSAG_ARKACAMURLUK(String DIYAGRAM_SAG_ARKACAMURLUK) {
        this.SAG_ARKACAMURLUK = DIYAGRAM_SAG_ARKACAMURLUK;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKACAMURLUK_A
     */
    public String getSAG_ARKACAMURLUK_A() {
        return SAG_ARKACAMURLUK_A;
    }

    /**
     * @param DIYAGRAM_SAG_ARKACAMURLUK_A the
     DIYAGRAM_SAG_ARKACAMURLUK_A to set
     */
    public void setSAG_ARKACAMURLUK_A(String DIYAGRAM_SAG_ARKACAMURLUK_A)
    {
        this.SAG_ARKACAMURLUK_A = DIYAGRAM_SAG_ARKACAMURLUK_A;
    }

    //camlar
    /**
     * @return the ON_CAM_NO
     */
    public int getON_CAM_NO() {
        return ON_CAM_NO;
    }

    /**
     * @param ON_CAM_NO the ON_CAM_NO to set
     */
    public void setON_CAM_NO(int ON_CAM_NO) {
        // Within the CAM group, the ON_CAM_NO and ARKA_CAM_NO setters name their parameter after
        // the field, while the ON_CAM and ARKA_CAM setters use the DIYAGRAM_ prefix. Only the
        // former depend on this. to reach the field.
        this.ON_CAM_NO = ON_CAM_NO;
    }
    /**
     * @return the DIYAGRAM_ON_CAM
     */
    public String getON_CAM() {
        return ON_CAM;
    }

    /**
     * @param DIYAGRAM_ON_CAM the DIYAGRAM_ON_CAM to set
     */
    public void setON_CAM(String DIYAGRAM_ON_CAM) {
        this.ON_CAM = DIYAGRAM_ON_CAM;
    }
    /**
     * @return the ARKA_CAM_NO
     */
    public int getARKA_CAM_NO() {
        return ARKA_CAM_NO;
    }

    /**
     * @param ARKA_CAM_NO the ARKA_CAM_NO to set
     */
    public void setARKA_CAM_NO(int ARKA_CAM_NO) {
        this.ARKA_CAM_NO = ARKA_CAM_NO;
    }
    /**
     * @return the DIYAGRAM_ARKA_CAM
     */
    public String getARKA_CAM() {
        return ARKA_CAM;
    }

    /**
     * @param DIYAGRAM_ARKA_CAM the DIYAGRAM_ARKA_CAM to set
     */
    public void setARKA_CAM(String DIYAGRAM_ARKA_CAM) {
        this.ARKA_CAM = DIYAGRAM_ARKA_CAM;
    }
    /**
     * @return the DIYAGRAM_SOL_ONCAM_NO
     */
    public int getSOL_ONCAM_NO() {
        return SOL_ONCAM_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ONCAM_NO the DIYAGRAM_SOL_ONCAM_NO to set
     */
    public void setSOL_ONCAM_NO(int DIYAGRAM_SOL_ONCAM_NO) {
        this.SOL_ONCAM_NO = DIYAGRAM_SOL_ONCAM_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ONCAM
     */
    public String getSOL_ONCAM() {
        return SOL_ONCAM;
    }

    /**
     * @param DIYAGRAM_SOL_ONCAM the DIYAGRAM_SOL_ONCAM to set
     */
    public void setSOL_ONCAM(String DIYAGRAM_SOL_ONCAM) {
        this.SOL_ONCAM = DIYAGRAM_SOL_ONCAM;
    }
    /**
     * @return the DIYAGRAM_SAG_ONCAM_NO
     */
    public int getSAG_ONCAM_NO() {
        return SAG_ONCAM_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ONCAM_NO the DIYAGRAM_SAG_ONCAM_NO to set
     */
    public void setSAG_ONCAM_NO(int DIYAGRAM_SAG_ONCAM_NO) {
        this.SAG_ONCAM_NO = DIYAGRAM_SAG_ONCAM_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ONCAM
     */
    public String getSAG_ONCAM() {
        return SAG_ONCAM;
    }

    /**
     * @param DIYAGRAM_SAG_ONCAM the DIYAGRAM_SAG_ONCAM to set
     */
    public void setSAG_ONCAM(String DIYAGRAM_SAG_ONCAM) {
        this.SAG_ONCAM = DIYAGRAM_SAG_ONCAM;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKACAM_NO
     */
    public int getSOL_ARKACAM_NO() {
        return SOL_ARKACAM_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ARKACAM_NO the DIYAGRAM_SOL_ARKACAM_NO to set
     */
    public void setSOL_ARKACAM_NO(int DIYAGRAM_SOL_ARKACAM_NO) {
        this.SOL_ARKACAM_NO = DIYAGRAM_SOL_ARKACAM_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKACAM
     */
    public String getSOL_ARKACAM() {
        return SOL_ARKACAM;
    }

    /**
     * @param DIYAGRAM_SOL_ARKACAM the DIYAGRAM_SOL_ARKACAM to set
     */
    public void setSOL_ARKACAM(String DIYAGRAM_SOL_ARKACAM) {
        this.SOL_ARKACAM = DIYAGRAM_SOL_ARKACAM;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKACAM_NO
     */
    public int getSAG_ARKACAM_NO() {
        return SAG_ARKACAM_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ARKACAM_NO the DIYAGRAM_SAG_ARKACAM_NO to set
     */
    public void setSAG_ARKACAM_NO(int DIYAGRAM_SAG_ARKACAM_NO) {
        this.SAG_ARKACAM_NO = DIYAGRAM_SAG_ARKACAM_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKACAM
     */
    public String getSAG_ARKACAM() {
        return SAG_ARKACAM;
    }

    /**
     * @param DIYAGRAM_SAG_ARKACAM the DIYAGRAM_SAG_ARKACAM to set
     */
    public void setSAG_ARKACAM(String DIYAGRAM_SAG_ARKACAM) {
        this.SAG_ARKACAM = DIYAGRAM_SAG_ARKACAM;
    }
    //farlar
    /**
     * @return the DIYAGRAM_SOL_ONFAR_NO
     */
    public int getSOL_ONFAR_NO() {
        return SOL_ONFAR_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ONFAR_NO the DIYAGRAM_SOL_ONFAR_NO to set
     */
    public void setSOL_ONFAR_NO(int DIYAGRAM_SOL_ONFAR_NO) {
        this.SOL_ONFAR_NO = DIYAGRAM_SOL_ONFAR_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ONFAR
     */
    public String getSOL_ONFAR() {
        return SOL_ONFAR;
    }

    /**
     * @param DIYAGRAM_SOL_ONFAR the DIYAGRAM_SOL_ONFAR to set
     */
    public void setSOL_ONFAR(String DIYAGRAM_SOL_ONFAR) {
        this.SOL_ONFAR = DIYAGRAM_SOL_ONFAR;
    }
    /**
     * @return the DIYAGRAM_SAG_ONFAR_NO
     */
    public int getSAG_ONFAR_NO() {
        return SAG_ONFAR_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ONFAR_NO the DIYAGRAM_SAG_ONFAR_NO to set
     */
    public void setSAG_ONFAR_NO(int DIYAGRAM_SAG_ONFAR_NO) {
        this.SAG_ONFAR_NO = DIYAGRAM_SAG_ONFAR_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ONFAR
     */
    public String getSAG_ONFAR() {
        return SAG_ONFAR;
    }

    /**
     * @param DIYAGRAM_SAG_ONFAR the DIYAGRAM_SAG_ONFAR to set
     */
    public void setSAG_ONFAR(String DIYAGRAM_SAG_ONFAR) {
        this.SAG_ONFAR = DIYAGRAM_SAG_ONFAR;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKAFAR_NO
     */
    public int getSOL_ARKAFAR_NO() {
        return SOL_ARKAFAR_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ARKAFAR_NO the DIYAGRAM_SOL_ARKAFAR_NO to set
     */
    public void setSOL_ARKAFAR_NO(int DIYAGRAM_SOL_ARKAFAR_NO) {
        this.SOL_ARKAFAR_NO = DIYAGRAM_SOL_ARKAFAR_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKAFAR
     */
    public String getSOL_ARKAFAR() {
        return SOL_ARKAFAR;
    }

    /**
     * @param DIYAGRAM_SOL_ARKAFAR the DIYAGRAM_SOL_ARKAFAR to set
     */
    public void setSOL_ARKAFAR(String DIYAGRAM_SOL_ARKAFAR) {
        this.SOL_ARKAFAR = DIYAGRAM_SOL_ARKAFAR;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKAFAR_NO
     */
    public int getSAG_ARKAFAR_NO() {
        return SAG_ARKAFAR_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ARKAFAR_NO the DIYAGRAM_SAG_ARKAFAR_NO to set
     */
    public void setSAG_ARKAFAR_NO(int DIYAGRAM_SAG_ARKAFAR_NO) {
        this.SAG_ARKAFAR_NO = DIYAGRAM_SAG_ARKAFAR_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKAFAR
     */
    public String getSAG_ARKAFAR() {
        return SAG_ARKAFAR;
    }

    /**
     * @param DIYAGRAM_SAG_ARKAFAR the DIYAGRAM_SAG_ARKAFAR to set
     */
    public void setSAG_ARKAFAR(String DIYAGRAM_SAG_ARKAFAR) {
        this.SAG_ARKAFAR = DIYAGRAM_SAG_ARKAFAR;
    }
    //lastikler
    /**
     * @return the DIYAGRAM_SOL_ONLASTIK_NO
     */
    public int getSOL_ONLASTIK_NO() {
        return SOL_ONLASTIK_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ONLASTIK_NO the DIYAGRAM_SOL_ONLASTIK_NO to set
     */
    public void setSOL_ONLASTIK_NO(int DIYAGRAM_SOL_ONLASTIK_NO) {
        this.SOL_ONLASTIK_NO = DIYAGRAM_SOL_ONLASTIK_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ONLASTIK
     */
    public String getSOL_ONLASTIK() {
        return SOL_ONLASTIK;
    }

    /**
     * @param DIYAGRAM_SOL_ONLASTIK the DIYAGRAM_SOL_ONLASTIK to set
     */
    public void setSOL_ONLASTIK(String DIYAGRAM_SOL_ONLASTIK) {
        this.SOL_ONLASTIK = DIYAGRAM_SOL_ONLASTIK;
    }
    /**
     * @return the DIYAGRAM_SAG_ONLASTIK_NO
     */
    public int getSAG_ONLASTIK_NO() {
        return SAG_ONLASTIK_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ONLASTIK_NO the DIYAGRAM_SAG_ONLASTIK_NO to set
     */
    public void setSAG_ONLASTIK_NO(int DIYAGRAM_SAG_ONLASTIK_NO) {
        this.SAG_ONLASTIK_NO = DIYAGRAM_SAG_ONLASTIK_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ONLASTIK
     */
    public String getSAG_ONLASTIK() {
        return SAG_ONLASTIK;
    }

    /**
     * @param DIYAGRAM_SAG_ONLASTIK the DIYAGRAM_SAG_ONLASTIK to set
     */
    public void setSAG_ONLASTIK(String DIYAGRAM_SAG_ONLASTIK) {
        this.SAG_ONLASTIK = DIYAGRAM_SAG_ONLASTIK;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKALASTIK_NO
     */
    public int getSOL_ARKALASTIK_NO() {
        return SOL_ARKALASTIK_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ARKALASTIK_NO the
     DIYAGRAM_SOL_ARKALASTIK_NO to set
     */
    public void setSOL_ARKALASTIK_NO(int DIYAGRAM_SOL_ARKALASTIK_NO) {
        this.SOL_ARKALASTIK_NO = DIYAGRAM_SOL_ARKALASTIK_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ARKALASTIK
     */
    public String getSOL_ARKALASTIK() {
        return SOL_ARKALASTIK;
    }

    /**
     * @param DIYAGRAM_SOL_ARKALASTIK the DIYAGRAM_SOL_ARKALASTIK to set
     */
    public void setSOL_ARKALASTIK(String DIYAGRAM_SOL_ARKALASTIK) {
        this.SOL_ARKALASTIK = DIYAGRAM_SOL_ARKALASTIK;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKALASTIK_NO
     */
    public int getSAG_ARKALASTIK_NO() {
        return SAG_ARKALASTIK_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ARKALASTIK_NO the
     DIYAGRAM_SAG_ARKALASTIK_NO to set
     */
    public void setSAG_ARKALASTIK_NO(int DIYAGRAM_SAG_ARKALASTIK_NO) {
        this.SAG_ARKALASTIK_NO = DIYAGRAM_SAG_ARKALASTIK_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ARKALASTIK
     */
    public String getSAG_ARKALASTIK() {
        return SAG_ARKALASTIK;
    }

    /**
     * @param DIYAGRAM_SAG_ARKALASTIK the DIYAGRAM_SAG_ARKALASTIK to set
     */
    public void setSAG_ARKALASTIK(String DIYAGRAM_SAG_ARKALASTIK) {
        this.SAG_ARKALASTIK = DIYAGRAM_SAG_ARKALASTIK;
    }
    //koltuklar
    /**
     * @return the DIYAGRAM_SOL_ONKOLTUK_NO
     */
    public int getSOL_ONKOLTUK_NO() {
        return SOL_ONKOLTUK_NO;
    }

    /**
     * @param DIYAGRAM_SOL_ONKOLTUK_NO the DIYAGRAM_SOL_ONKOLTUK_NO
     to set
     */
    public void setSOL_ONKOLTUK_NO(int DIYAGRAM_SOL_ONKOLTUK_NO) {
        this.SOL_ONKOLTUK_NO = DIYAGRAM_SOL_ONKOLTUK_NO;
    }
    /**
     * @return the DIYAGRAM_SOL_ONKOLTUK
     */
    public String getSOL_ONKOLTUK() {
        return SOL_ONKOLTUK;
    }

    /**
     * @param DIYAGRAM_SOL_ONKOLTUK the DIYAGRAM_SOL_ONKOLTUK to set
     */
    public void setSOL_ONKOLTUK(String DIYAGRAM_SOL_ONKOLTUK) {
        this.SOL_ONKOLTUK = DIYAGRAM_SOL_ONKOLTUK;
    }
    /**
     * @return the DIYAGRAM_SAG_ONKOLTUK_NO
     */
    public int getSAG_ONKOLTUK_NO() {
        return SAG_ONKOLTUK_NO;
    }

    /**
     * @param DIYAGRAM_SAG_ONKOLTUK_NO the DIYAGRAM_SAG_ONKOLTUK_NO
     to set
     */
    public void setSAG_ONKOLTUK_NO(int DIYAGRAM_SAG_ONKOLTUK_NO) {
        this.SAG_ONKOLTUK_NO = DIYAGRAM_SAG_ONKOLTUK_NO;
    }
    /**
     * @return the DIYAGRAM_SAG_ONKOLTUK
     */
    public String getSAG_ONKOLTUK() {
        return SAG_ONKOLTUK;
    }

    /**
     * @param DIYAGRAM_SAG_ONKOLTUK the DIYAGRAM_SAG_ONKOLTUK to set
     */
    public void setSAG_ONKOLTUK(String DIYAGRAM_SAG_ONKOLTUK) {
        this.SAG_ONKOLTUK = DIYAGRAM_SAG_ONKOLTUK;
    }
    /**
     * @return the DIYAGRAM_ARKA_KOLTUK_NO
     */
    public int getARKA_KOLTUK_NO() {
        return ARKA_KOLTUK_NO;
    }

    /**
     * @param DIYAGRAM_ARKA_KOLTUK_NO the DIYAGRAM_ARKA_KOLTUK_NO to
     set
     */
    public void setARKA_KOLTUK_NO(int DIYAGRAM_ARKA_KOLTUK_NO) {
        this.ARKA_KOLTUK_NO = DIYAGRAM_ARKA_KOLTUK_NO;
    }
    /**
     * @return the DIYAGRAM_ARKA_KOLTUK
     */
    public String getARKA_KOLTUK() {
        return ARKA_KOLTUK;
    }

    /**
     * @param DIYAGRAM_ARKA_KOLTUK the DIYAGRAM_ARKA_KOLTUK to set
     */
    public void setARKA_KOLTUK(String DIYAGRAM_ARKA_KOLTUK) {
        this.ARKA_KOLTUK = DIYAGRAM_ARKA_KOLTUK;
    }

    //BAGAJ DÖŞEME 
      /**
     * @return the BAGAJDOSEME_NO
     */
    public int getBAGAJDOSEME_NO() {
        // The DOSEME and MARSPIYEL groups each have a String and a _NO but no _A field. All of
        // their _NO ints sit in the second int list.
        return BAGAJDOSEME_NO;
    }

    /**
     * @param BAGAJDOSEME_NO the BAGAJDOSEME_NO to set
     */
    public void setBAGAJDOSEME_NO(int BAGAJDOSEME_NO) {
        this.BAGAJDOSEME_NO = BAGAJDOSEME_NO;
    }
        /**
     * @return the BAGAJDOSEME
     */
    public String getBAGAJDOSEME() {
        return BAGAJDOSEME;
    }

    /**
     * @param BAGAJDOSEME the BAGAJDOSEME to set
     */
    public void setBAGAJDOSEME(String BAGAJDOSEME) {
        this.BAGAJDOSEME = BAGAJDOSEME;
    }
     /**
     * @return the TAVANDOSEME_NO
     */
    public int getTAVANDOSEME_NO() {
        return TAVANDOSEME_NO;
    }

    /**
     * @param TAVANDOSEME_NO the TAVANDOSEME_NO to set
     */
    public void setTAVANDOSEME_NO(int TAVANDOSEME_NO) {
        this.TAVANDOSEME_NO = TAVANDOSEME_NO;
    }
        /**
     * @return the TAVANDOSEME
     */
    public String getTAVANDOSEME() {
        return TAVANDOSEME;
    }

    /**
     * @param TAVANDOSEME the TAVANDOSEME to set
     */
    public void setTAVANDOSEME(String TAVANDOSEME) {
        this.TAVANDOSEME = TAVANDOSEME;
    }
     /**
     * @return the SOL_ONKAPIDOSEME_NO
     */
    public int getSOL_ONKAPIDOSEME_NO() {
        return SOL_ONKAPIDOSEME_NO;
    }

    /**
     * @param SOL_ONKAPIDOSEME_NO the SOL_ONKAPIDOSEME_NO to set
     */
    public void setSOL_ONKAPIDOSEME_NO(int SOL_ONKAPIDOSEME_NO) {
        this.SOL_ONKAPIDOSEME_NO = SOL_ONKAPIDOSEME_NO;
    }
        /**
     * @return the SOL_ONKAPIDOSEME
     */
    public String getSOL_ONKAPIDOSEME() {
        return SOL_ONKAPIDOSEME;
    }

    /**
     * @param SOL_ONKAPIDOSEME the SOL_ONKAPIDOSEME to set
     */
    public void setSOL_ONKAPIDOSEME(String SOL_ONKAPIDOSEME) {
        this.SOL_ONKAPIDOSEME = SOL_ONKAPIDOSEME;
    }
     /**
     * @return the SAG_ONKAPIDOSEME_NO
     */
    public int getSAG_ONKAPIDOSEME_NO() {
        return SAG_ONKAPIDOSEME_NO;
    }

    /**
     * @param SAG_ONKAPIDOSEME_NO the SAG_ONKAPIDOSEME_NO to set
     */
    public void setSAG_ONKAPIDOSEME_NO(int SAG_ONKAPIDOSEME_NO) {
        this.SAG_ONKAPIDOSEME_NO = SAG_ONKAPIDOSEME_NO;
    }
        /**
     * @return the SAG_ONKAPIDOSEME
     */
    public String getSAG_ONKAPIDOSEME() {
        return SAG_ONKAPIDOSEME;
    }

    /**
     * @param SAG_ONKAPIDOSEME the SAG_ONKAPIDOSEME to set
     */
    public void setSAG_ONKAPIDOSEME(String SAG_ONKAPIDOSEME) {
        this.SAG_ONKAPIDOSEME = SAG_ONKAPIDOSEME;
    }
     /**
     * @return the SOL_ARKAKAPIDOSEME_NO
     */
    public int getSOL_ARKAKAPIDOSEME_NO() {
        return SOL_ARKAKAPIDOSEME_NO;
    }

    /**
     * @param SOL_ARKAKAPIDOSEME_NO the SOL_ARKAKAPIDOSEME_NO to set
     */
    public void setSOL_ARKAKAPIDOSEME_NO(int SOL_ARKAKAPIDOSEME_NO) {
        this.SOL_ARKAKAPIDOSEME_NO = SOL_ARKAKAPIDOSEME_NO;
    }
        /**
     * @return the SOL_ARKAKAPIDOSEME
     */
    public String getSOL_ARKAKAPIDOSEME() {
        return SOL_ARKAKAPIDOSEME;
    }

    /**
     * @param SOL_ARKAKAPIDOSEME the SOL_ARKAKAPIDOSEME to set
     */
    public void setSOL_ARKAKAPIDOSEME(String SOL_ARKAKAPIDOSEME) {
        this.SOL_ARKAKAPIDOSEME = SOL_ARKAKAPIDOSEME;
    }
   /**
     * @return the SAG_ARKAKAPIDOSEME_NO
     */
    public int getSAG_ARKAKAPIDOSEME_NO() {
        return SAG_ARKAKAPIDOSEME_NO;
    }

    /**
     * @param SAG_ARKAKAPIDOSEME_NO the SAG_ARKAKAPIDOSEME_NO to set
     */
    public void setSAG_ARKAKAPIDOSEME_NO(int SAG_ARKAKAPIDOSEME_NO) {
        this.SAG_ARKAKAPIDOSEME_NO = SAG_ARKAKAPIDOSEME_NO;
    }
        /**
     * @return the SAG_ARKAKAPIDOSEME
     */
    public String getSAG_ARKAKAPIDOSEME() {
        return SAG_ARKAKAPIDOSEME;
    }

    /**
     * @param SAG_ARKAKAPIDOSEME the SAG_ARKAKAPIDOSEME to set
     */
    public void setSAG_ARKAKAPIDOSEME(String SAG_ARKAKAPIDOSEME) {
        this.SAG_ARKAKAPIDOSEME = SAG_ARKAKAPIDOSEME;
    }
     /**
     * @return the SOL_MARSPIYEL_NO
     */
    public int getSOL_MARSPIYEL_NO() {
        return SOL_MARSPIYEL_NO;
    }

    /**
     * @param SOL_MARSPIYEL_NO the SOL_MARSPIYEL_NO to set
     */
    public void setSOL_MARSPIYEL_NO(int SOL_MARSPIYEL_NO) {
        this.SOL_MARSPIYEL_NO = SOL_MARSPIYEL_NO;
    }
        /**
     * @return the SOL_MARSPIYEL
     */
    public String getSOL_MARSPIYEL() {
        return SOL_MARSPIYEL;
    }

    /**
     * @param SOL_MARSPIYEL the SOL_MARSPIYEL to set
     */
    public void setSOL_MARSPIYEL(String SOL_MARSPIYEL) {
        this.SOL_MARSPIYEL = SOL_MARSPIYEL;
    }
     /**
     * @return the SAG_MARSPIYEL_NO
     */
    public int getSAG_MARSPIYEL_NO() {
        return SAG_MARSPIYEL_NO;
    }

    /**
     * @param SAG_MARSPIYEL_NO the SAG_MARSPIYEL_NO to set
     */
    public void setSAG_MARSPIYEL_NO(int SAG_MARSPIYEL_NO) {
        this.SAG_MARSPIYEL_NO = SAG_MARSPIYEL_NO;
    }
        /**
     * @return the SAG_MARSPIYEL
     */
    public String getSAG_MARSPIYEL() {
        return SAG_MARSPIYEL;
    }

    /**
     * @param SAG_MARSPIYEL the SAG_MARSPIYEL to set
     */
    public void setSAG_MARSPIYEL(String SAG_MARSPIYEL) {
        // This is the last setter, and like every other setter it returns nothing and performs no
        // validation. The model holds only what was last assigned.
        this.SAG_MARSPIYEL = SAG_MARSPIYEL;
    }
}
