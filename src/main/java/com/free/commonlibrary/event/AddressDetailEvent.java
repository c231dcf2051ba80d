/*
 * Carries a chosen address as five public, non-final String fields that the constructor fills
 * once. Receivers read the fields directly and can also overwrite them.
 */
package com.free.commonlibrary.event;

public class AddressDetailEvent {

    public String address;
    public String addressDetail;
    public String provinceId;
    public String cityId;
    public String countyId;

    public AddressDetailEvent(String address, String addressDetail, String provinceId, String cityId, String countyId) {
        this.addressDetail = addressDetail;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        this.address = address;
    }
}
