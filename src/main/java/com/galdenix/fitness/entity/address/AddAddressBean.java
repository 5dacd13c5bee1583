package com.galdenix.fitness.entity.address;

/**
 * Reply of appCustomer/addReceiveAddress and appCustomer/updateAddress; on add, the map holds the
 * address just saved.
 */
public class AddAddressBean {

    private String result;
    private String msg;
    private MapBean map;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private AddressBean.MapBean.AddressesBean addresses;

        public AddressBean.MapBean.AddressesBean getAddresses() {
            return addresses;
        }
    }
}
