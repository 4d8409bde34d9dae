package com.daldevex.salespoint.operations.shopitems;

/**
 * This a converter as deigned it is required for The Volume with which ShopItem is Stocked 
 * in the effect that it will be represented
 * TODO: there is still issue to be handled
 * 1. Conversion to the user to allow him pick the volume of item {@see ManageShopItem form}
 * 2. Raw volume is stored Nevertheless there is some kind of display mask is necessary
 * for example in case me buying fertiliser 50kg, i am selling in 1kg and I want 
 * the system to tell me that I have 3.54 kg without confusing me by displaying it as 3540 grams
 */
public interface VConverter {
    

    
    /**
     * Produces display text for a volume. The note above asks for standard units here, so 3540
     * grams shows as 3.54 kg.
     */
    public String renderVolumeDisplay(double volume);
    /**
     * The two conversions below must be inverses: converting 200 raw to 0.2 standard and back must
     * give 200.
     */
    public String renderPriceDisplay(Long price);
    
    /**
     * This method will convert the volume from Raw Form to Standard Volume Form for example
     * the If the item is measured by liters the raw form will be ML and conversion of 1 Litre will be 1000
     * So if the passed volume by actual numeric is 200, then converted volume is 0.2 
     * @param volume volume in raw form
     * @return volume in standard form
     */
     double converFromRawFormToStandardVolume(double volume);
    
    /**
     * This task opposite of {@link #converFromRawFormToStandardVolume(double) Above} method
     * It will convert the standard form to raw For
     * @param volume volume in standard form
     * @return volume in raw form
     */
     double convertFromStandardToRawForm(double volume);
    
    
    
}
