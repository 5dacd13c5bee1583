/*
 * Holds one points item for the sign-in area: an icon URL, a name and a points count, plus an id.
 * Each field is read and replaced through a plain getter and setter that does no checks.
 */
package com.galdenix.fitness.entity.sign;

public class SignIntegrationGoodBean {
    private long id;//编号
    private String IntegrationGoodUrl;//商品图标
    private String IntegrationGoodName;//商品名字
    private long IntegrationGoodCount;//商品积分

    /**
     * id is not a constructor argument, so it stays 0 until setId assigns it.
     */
    public SignIntegrationGoodBean(String integrationGoodUrl, String integrationGoodName, long integrationGoodCount) {
        IntegrationGoodUrl = integrationGoodUrl;
        IntegrationGoodName = integrationGoodName;
        IntegrationGoodCount = integrationGoodCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntegrationGoodUrl() {
        return IntegrationGoodUrl;
    }

    public void setIntegrationGoodUrl(String integrationGoodUrl) {
        IntegrationGoodUrl = integrationGoodUrl;
    }

    public String getIntegrationGoodName() {
        return IntegrationGoodName;
    }

    public void setIntegrationGoodName(String integrationGoodName) {
        IntegrationGoodName = integrationGoodName;
    }

    public long getIntegrationGoodCount() {
        return IntegrationGoodCount;
    }

    public void setIntegrationGoodCount(long integrationGoodCount) {
        IntegrationGoodCount = integrationGoodCount;
    }
}
