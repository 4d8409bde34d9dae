package com.daldevex.harmony.plugin.accounts;

import java.io.Serializable;

/**
 * An online payment gateway a web payment can come through: its name, and the id that web
 * payments through it are lodged under.
 */
public class WebGateways implements Serializable {

    private static final long serialVersionUID = 1L;

    private String gatewayId;
    private String name;

    public WebGateways(String gatewayId, String name) {
        this.gatewayId = gatewayId;
        this.name = name;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
