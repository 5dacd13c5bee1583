package com.galdenix.fitness.entity.address;

/**
 * A receiving address as entered on the add/edit screen, handed to the address presenter for
 * saving. Made without an id (a new address) the id stays 0.
 */
public class ReceiveAddress {

    private int id;
    private int customerId;
    private String address;
    private String receiverName;
    private String receiverPhoneNo;

    public ReceiveAddress(int id, int customerId, String address, String receiverName, String receiverPhoneNo) {
        this.id = id;
        this.customerId = customerId;
        this.address = address;
        this.receiverName = receiverName;
        this.receiverPhoneNo = receiverPhoneNo;
    }

    public ReceiveAddress(int customerId, String address, String receiverName, String receiverPhoneNo) {
        this.customerId = customerId;
        this.address = address;
        this.receiverName = receiverName;
        this.receiverPhoneNo = receiverPhoneNo;
    }

    public int getId() {
        return id;
    }

    public int getCustomerId() {
        return customerId;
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
}
