package com.galdenix.fitness.entity.address;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of appCustomer/addReceiveAddressPre: the customer's receiving addresses.
 */
public class AddressBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<AddressesBean> addresses;

        public List<AddressesBean> getAddresses() {
            return addresses;
        }

        /**
         * One receiving address. Serializable because it travels in Intents ("edit_address") and
         * Bundles ("address"). The address text holds the area and the detail separated by a space.
         */
        public static class AddressesBean implements Serializable {
            private int id;
            private String address;
            private String receiverName;
            private String receiverPhoneNo;
            /**
             * "0" marks the default address.
             */
            private String status;

            public int getId() {
                return id;
            }

            public String getAddress() {
                return address;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public String getReceiverPhoneNo() {
                return receiverPhoneNo;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
