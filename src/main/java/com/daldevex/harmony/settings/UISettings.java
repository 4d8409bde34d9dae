/*
 * Reads and writes user interface preferences through HADataBinder's key-value store. Most view
 * settings are kept per staff member: when UIContext reports a logged-in user, the key is prefixed
 * with that user's staff id and a dot, and otherwise the unprefixed global key is used. Each
 * getter passes a default value to HADataBinder. The banner and proxy settings use global keys
 * only.
 */
package com.daldevex.harmony.settings;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;

/**
 * All User Interface configuration settings.
 * 
 */
public class UISettings
{
    
    public UISettings()
    {
        
    }
    
    /**
     * Global setting, not per user; the default passed is true.
     */
    public Boolean getAllowBannerInBackground()
    {
        return HADataBinder.getBool("ui.background.allowbanner", Boolean.TRUE);
    }
    
    
    public boolean setAllowBannerInBackground(boolean allow)
    {
        return HADataBinder.set("ui.background.allowbanner", allow);
    }
    
    
    /**
     * For staff id 12 the key read is "12.ui.sales.cartview.columns" with default 5. With no user
     * it reads "ui.sales.cartview.columns" with default 7, so the two fallbacks differ.
     */
    public Integer getNoOfItemsInCartView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getInt(uk.getStaffId() + ".ui.sales.cartview.columns", 5);
        }else
        {
           return HADataBinder.getInt("ui.sales.cartview.columns", 7);
        }
    }

    public Integer getNoOfItemsInCategoryView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getInt(uk.getStaffId() + ".ui.sales.category.columns", 5);
        }else
        {
           return HADataBinder.getInt("ui.sales.category.columns", 5);
        }
    }
    
    
    public Integer getHeightOfCategoryTabs()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getInt(uk.getStaffId() + ".ui.sales.category.columns.heights", 70);
        }else
        {
           return HADataBinder.getInt("ui.sales.category.columns.heights", 70);
        }
    }

    /**
     * Defaults differ by branch: 7 columns for a logged-in user, 6 without one.
     */
    public Integer getNoOfItemsInTableServiceView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getInt(uk.getStaffId() + ".ui.sales.tables.columns", 7);
        }else
        {
           return HADataBinder.getInt("ui.sales.tables.columns", 6);
        }
    }
    
    public Boolean useAutoColumnInCategoryView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getBool(uk.getStaffId() + ".columns.pos.categories.auto", true);
        }else
        {
           return HADataBinder.getBool("columns.pos.categories.auto", true);
        }
    }
    
    /**
     * Only writes when a user is logged in. With no user the call does nothing, so the global key
     * read by useAutoColumnInCategoryView is not changed here.
     */
    public void setAutoColumnInCategoryView(Boolean sett)
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          HADataBinder.set(uk.getStaffId() + ".columns.pos.categories.auto", sett);
        }
    }
    
    public Integer getNoOfItemsInStockListView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getInt(uk.getStaffId() + ".ui.sales.stockcartview.columns", 2);
        }else
        {
           return HADataBinder.getInt("ui.sales.stockcartview.columns", 2);
        }
    }
    
    
    public Boolean useAutoColumnInStockListView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getBool(uk.getStaffId() + ".columns.pos.items.auto", true);
        }else
        {
           return HADataBinder.getBool("columns.pos.items.auto", true);
        }
    }
    
    
    
    /**
     * Like setAutoColumnInCategoryView, a no-op without a logged-in user.
     */
    public void setAutoColumnInStockListView(Boolean sett)
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          HADataBinder.set(uk.getStaffId() + ".columns.pos.items.auto", sett);
        }
    }


    public Integer getNoOfItemsInServicesView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getInt(uk.getStaffId() + ".ui.sales.services.columns", 3);
        }else
        {
           return HADataBinder.getInt("ui.sales.services.columns", 3);
        }
    }
    
    /**
     * Unlike the auto-column setters, this writes the per-user key when a user exists and always
     * writes the global key too, so the value also becomes the fallback read when no user is
     * logged in.
     */
    public void setNoOfItemsInServicesView(Integer no)
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
            HADataBinder.set(uk.getStaffId() + ".ui.sales.services.columns", no);
        }
        HADataBinder.set("ui.sales.services.columns", no); 
    }
    
    
    /**
     * Same dual write as setNoOfItemsInServicesView: the per-user key if a user is logged in, plus
     * the global key.
     */
    public void setUseStyle2ForServices(Boolean useno)
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
            HADataBinder.set(uk.getStaffId() + ".services.extended.view", useno);
        }
        HADataBinder.set("services.extended.view", useno); 
    }
    
    public Boolean getUseStyle2ForServices()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
            return HADataBinder.getBool(uk.getStaffId() + ".services.extended.view", false);
        }else
        {
           return HADataBinder.getBool("services.extended.view", false); 
        }
        
    }
    
    
    public Boolean useAutoColumnInServicesView()
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.getBool(uk.getStaffId() + ".columns.pos.services.auto", true);
        }else
        {
           return HADataBinder.getBool("columns.pos.services.auto", true);
        }
    }
    
    /**
     * No-op without a logged-in user, as with the other auto-column setters.
     */
    public void setAutoColumnInServicesView(Boolean sett)
    {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          HADataBinder.set(uk.getStaffId() + ".columns.pos.services.auto", sett);
        }
    }
    
    
    /**
     * Writes one key only: the per-user key when a user is logged in, otherwise the global key,
     * and returns the result of that write.
     */
    public boolean setNoOfItemsInStockListView(Integer no) {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.set(uk.getStaffId() + ".ui.sales.stockcartview.columns", no);
        }
        return HADataBinder.set("ui.sales.stockcartview.columns", no);
    }
    
    
    public boolean setNoOfItemsInCartView(Integer no) {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.set(uk.getStaffId() + ".ui.sales.cartview.columns", no);
        }
        return HADataBinder.set("ui.sales.cartview.columns", no);
    }    
    
    
    /**
     * With a user logged in this reads through getBoolByUser, instead of building the staff id
     * prefix itself as the other getters do.
     */
    public Boolean getUseTouchStrategy(){
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
            return HADataBinder.getBoolByUser("ui.sales.cartview.touch", false);
        }
        return HADataBinder.getBool("ui.sales.cartview.touch", false);
    }
    
    
    public boolean setUseTouchStrategy(Boolean no) {
        UserKeys uk = UIContext.get().loadCurrentUser();
        if(uk != null){
          return HADataBinder.set(uk.getStaffId() + ".ui.sales.cartview.touch", no);
        }
        return HADataBinder.set("ui.sales.cartview.touch", no);
    }  
    
    
    /**
     * Global setting; the result of HADataBinder.set is returned as a Boolean.
     */
    public Boolean setUsesProxyServer(Boolean useProxy)
    {
        return (Boolean)HADataBinder.set("app.internet.proxy.useproxy", useProxy);
    }
    
    public boolean getUsesProxyServer()
    {
        return HADataBinder.getBool("app.internet.proxy.useproxy", false);
    }
    
}
