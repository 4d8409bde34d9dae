package com.daldevex.harmony.plugin.web.activities.json;

import com.daldevex.harmony.salespoint.models.Cart;
import com.daldevex.salespoint.entities.UserKeys;

/**
 * Answer of the store to a stocker (mobile or Bluetooth) call: whether it succeeded, with a message
 * (the token, on a registration) and, by call, the cart, the server address or the device key.
 */
public class StockerResponse {

    private String message;
    private boolean successful;
    private String description;
    private String storeId;
    private UserKeys executingUser;
    private Cart cart;
    private Long cartAmount;
    private String serverIp;
    private Integer serverPort;
    private String publicKey;

    public StockerResponse(String message, boolean successful) {
        this.message = message;
        this.successful = successful;
    }

    public StockerResponse(String message, boolean successful, String description) {
        this.message = message;
        this.successful = successful;
        this.description = description;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setExecutingUser(UserKeys executingUser) {
        this.executingUser = executingUser;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setCartAmount(Long cartAmount) {
        this.cartAmount = cartAmount;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
