/*
 * Turns one item element, read within a given namespace, into an
 * AbstractRemoteDelegateItemImportProvider for inventory import. getProvider builds the provider
 * with a supplier found or created from the license account email, then copies each known child
 * into it. An absent child gets a fixed default. Order matters: the barcode block runs before
 * manuBarcode and internalBarcode so they can override it, and qtyPerCarton and price must be set
 * before the carton price is derived from them. A new provider is built on every call.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;
import org.jdom.Namespace;

public class ElementToInventoryDataProvider {

    /**
     * Item element whose attribute and children are read. Every child lookup passes namespace, so
     * a child in another namespace counts as absent and gets its default.
     */
    private final Element object;
    /**
     * Passed to the provider constructor, and also used as the declared quantity when a qty child
     * exists.
     */
    private final Double openingQty;
    private final Namespace namespace;

    public ElementToInventoryDataProvider(final Element object, final Double openingQty, Namespace namespace) {
        this.object = object;
        this.openingQty = openingQty;
        this.namespace = namespace;
    }

    public AbstractRemoteDelegateItemImportProvider getProvider() {

        // Pattern used for both cdate and expireDate: four-digit year, month, day, 24-hour time
        // and milliseconds. Text in any other shape makes the parse fail.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        // The supplier is looked up by the license account email in lower case, so emails that
        // differ only by case resolve to the same supplier.
        LoadOrCreateSupplierByEmailOperation loadOrCreateSupplier = new LoadOrCreateSupplierByEmailOperation(
                UIContext.get().getLicense().getAccountEmail().toLowerCase());

        AbstractRemoteDelegateItemImportProvider provider = new AbstractRemoteDelegateItemImportProvider(openingQty,
                loadOrCreateSupplier.operate());

        provider.setVatIncludedInPricing(true);

        Element itemID;

        // The seqno attribute is expected on the element. A value that is not an integer is
        // logged, and the item index is then not set by this method.
        Attribute att = object.getAttribute("seqno");
        try {
            provider.setItemIndex(att.getIntValue());
        } catch (DataConversionException dataConversionException) {
            Global.log(this, dataConversionException);
        }

        // itemID text is parsed as a long. A missing child gives 0, but text that is not a number
        // throws NumberFormatException.
        itemID = object.getChild("itemID", namespace);
        if (itemID != null) {
            provider.setRemoteItemId(Long.parseLong(itemID.getTextTrim()));
        } else {
            provider.setRemoteItemId(0L);
        }

        // The barcode child and its type attribute are read before any check. Type "internal", in
        // any case, marks an internal code; any other type marks a manufacturer code.
        Element barcode = object.getChild("barcode", namespace);
        Attribute codeType = barcode.getAttribute("type");
        String codeTypeStr = codeType.getValue();
        if (codeTypeStr.equalsIgnoreCase("internal")) {
            provider.setInternalCode(true);
            provider.setManufacturerCode(false);
            if (barcode != null) {
                provider.setRemoteInternalBarcode(barcode.getTextTrim());
            } else {
                provider.setRemoteInternalBarcode("");
            }
        } else {
            provider.setInternalCode(false);
            provider.setManufacturerCode(true);
            if (barcode != null) {
                provider.setManuBarCodeValue(barcode.getTextTrim());
            } else {
                provider.setManuBarCodeValue("");
            }
        }

        // class1 to class5 feed the human, type, label, color and size levels in that order. A
        // literal "&amp;" in the text becomes "&", so "Food &amp; Drink" is stored as "Food &
        // Drink". An absent child gives "OTHERS".
        Element human = object.getChild("class1", namespace);
        if (human != null) {
            provider.setHumanLevelDefinition(human.getTextTrim().replaceAll("&amp;", "&"));
        } else {
            provider.setHumanLevelDefinition("OTHERS");
        }


        Element type = object.getChild("class2", namespace);
        if (type != null) {
            provider.setTypeLevelDefinition(type.getTextTrim().replaceAll("&amp;", "&"));
        } else {
            provider.setTypeLevelDefinition("OTHERS");
        }

        Element label = object.getChild("class3", namespace);
        if (label != null) {
            provider.setLabelLevelDefinition(label.getTextTrim().replaceAll("&amp;", "&"));
        } else {
            provider.setLabelLevelDefinition("OTHERS");
        }

        Element style = object.getChild("class4", namespace);
        if (style != null) {
            provider.setColorLevelDefinition(style.getTextTrim().replaceAll("&amp;", "&"));
        } else {
            provider.setColorLevelDefinition("OTHERS");
        }

        Element size = object.getChild("class5", namespace);
        if (size != null) {
            provider.setSizeLevelDefinition(size.getTextTrim().replaceAll("&amp;", "&"));
        } else {
            provider.setSizeLevelDefinition("OTHERS");
        }

        Element describeEle = object.getChild("description", namespace);
        if (describeEle != null) {
            provider.setItemDescriptionStr(describeEle.getTextTrim().replaceAll("&amp;", "&"));
        } else {
            provider.setItemDescriptionStr("No Description");
        }

        Element syncIdEle = object.getChild("syncId", namespace);

        // This runs after the barcode block, so its value wins. When manuBarcode is absent the
        // field keeps the value barcode gave above; internalBarcode below behaves the same way.
        Element manuBarcode = object.getChild("manuBarcode", namespace);
        if (manuBarcode != null) {
            provider.setManuBarCodeValue(manuBarcode.getTextTrim());
        } else {
            provider.setManuBarCodeValue(codeTypeStr.equalsIgnoreCase("internal") ? "" : barcode.getTextTrim());
        }

        Element internalBarcode = object.getChild("internalBarcode", namespace);
        if (internalBarcode != null) {
            provider.setRemoteInternalBarcode(internalBarcode.getTextTrim());
        } else {
            provider.setRemoteInternalBarcode(codeTypeStr.equalsIgnoreCase("internal") ? barcode.getTextTrim() : "");
        }

        // Boolean.parseBoolean gives true only for "true", ignoring case, so any other text reads
        // as false. Sells-in-carton is false on both branches.
        Element comesInCarton = object.getChild("comesInCarton", namespace);
        if (comesInCarton != null) {
            provider.setComesInCartons(Boolean.parseBoolean(comesInCarton.getTextTrim()));
            provider.setSellsInCarton(Boolean.FALSE);
        } else {
            provider.setComesInCartons(Boolean.FALSE);
            provider.setSellsInCarton(Boolean.FALSE);
        }

        // Parsed as a double so fractional carton sizes are kept. It is read again when the carton
        // price is derived.
        Element qtyPerCarton = object.getChild("qtyPerCarton", namespace);
        if (qtyPerCarton != null) {
            double dd = Double.parseDouble(qtyPerCarton.getTextTrim());
            provider.setQtyPerCarton(dd);
        } else {
            provider.setQtyPerCarton(0d);
        }

        Element batch = object.getChild("batch", namespace);
        if (batch != null) {
            provider.setUniqueBatchCode(batch.getTextTrim().replaceAll("&amp;", "&"));
        } else {
            provider.setUniqueBatchCode("");
        }

        Element addedBy = object.getChild("addedBy", namespace);
        if (addedBy != null) {
            provider.setStaffId(addedBy.getTextTrim());
        } else {
            provider.setStaffId(null);
        }


  /* *************************************************************
                    PRICING PORTION
   ************************************************************** */

        Element storeId = object.getChild("storeId", namespace);
        // Both the delegation source and the virtual store take the same trimmed store id. An
        // empty or absent storeId clears both to null.
        if (storeId != null) {
            String emptyIf = storeId.getTextTrim();
            if (emptyIf.isEmpty()) {
                provider.setDelegationSourceId(null);
                provider.setVirtualStoreId(null);
            } else {
                provider.setDelegationSourceId(storeId.getTextTrim());
                provider.setVirtualStoreId(storeId.getTextTrim());
            }
        } else {
            provider.setDelegationSourceId(null);
            provider.setVirtualStoreId(null);
        }

        Element ageGroup = object.getChild("ageGroup", namespace);
        if (ageGroup != null) {
            provider.setAgeGroup(ageGroup.getTextTrim());
        } else {
            provider.setAgeGroup("ALL");
        }


        // Only the presence of qty matters and its text is not read. With openingQty 12, both
        // <qty>5</qty> and <qty/> declare 12, while a missing qty declares 0.
        Element qty = object.getChild("qty", namespace);
        if (qty != null) {
            provider.setQtyDeclared(openingQty);
        } else {
            provider.setQtyDeclared(0d);
        }

        // Prices are whole longs, so text such as "12.50" throws NumberFormatException and the
        // call fails.
        Element price = object.getChild("price", namespace);
        if (price != null) {
            provider.setSellingPrice(Long.parseLong(price.getTextTrim()));
        } else {
            provider.setSellingPrice(0L);
        }

        Element cprice = object.getChild("costprice", namespace);
        if (cprice != null) {
            provider.setCostPrice(Long.parseLong(cprice.getTextTrim()));
        } else {
            provider.setCostPrice(0L);
        }

        Element costpriceVAT = object.getChild("costpriceVAT", namespace);
        if (costpriceVAT != null) {
            provider.setCostPriceVATRate(Float.parseFloat(costpriceVAT.getTextTrim()));
        } else {
            provider.setCostPriceVATRate(0f);
        }

        // When cartonSellingPrice is absent, the carton price is derived from values set above.
        // For example, a selling price of 250 with 12 per carton passes 250 and 12.0 to
        // CommonMathsUtil.multiply. With no positive carton size, it equals the selling price.
        Element retailSellingPriceEle = object.getChild("cartonSellingPrice", namespace);
        if (retailSellingPriceEle != null) {
            provider.setCartonSellingPrice(Long.parseLong(retailSellingPriceEle.getTextTrim()));
        } else {
            if (provider.getQtyPerCarton() > 0d) {
                provider.setCartonSellingPrice(CommonMathsUtil.multiply(provider.getSellingPrice(),
                        Double.valueOf(provider.getQtyPerCarton())));
            } else {
                provider.setCartonSellingPrice(provider.getSellingPrice());
            }
        }

        // Sets the selling VAT rate, which is separate from the cost-price VAT rate read from
        // costpriceVAT.
        Element cpriceVat = object.getChild("vatRate", namespace);
        if (cpriceVat != null) {
            provider.setvATRate(Float.parseFloat(cpriceVat.getTextTrim()));
        } else {
            provider.setvATRate(0f);
        }


        Element discount = object.getChild("discount", namespace);
        if (discount != null) {
            provider.setDiscountVariance(Long.parseLong(discount.getTextTrim()));
        } else {
            provider.setDiscountVariance(0L);
        }

        // An absent taxable child means taxable. A present child with any text other than "true"
        // means not taxable.
        Element taxable = object.getChild("taxable", namespace);
        if (taxable != null) {
            provider.setTaxable(Boolean.parseBoolean(taxable.getTextTrim()));
        } else {
            provider.setTaxable(Boolean.TRUE);
        }

        // A missing cdate gives the current time as the arrival date. Text that fails to parse is
        // logged, and the arrival date is then not set by this method.
        Element cdate = object.getChild("cdate", namespace);
        if (cdate != null) {
            try {
                provider.setArrivalDate(dateFormat.parse(cdate.getTextTrim()));
            } catch (ParseException parseException) {
                Global.log(this, parseException);
            }
        } else {
            provider.setArrivalDate(new Date());
        }

        Element parentCode = object.getChild("parentCode", namespace);
        if (parentCode != null) {
            provider.setParentCode(parentCode.getTextTrim());
        } else {
            provider.setParentCode(null);
        }

        // A missing expireDate defaults to CommonDateUtils.nextOneYear(). A parse failure is
        // logged and leaves the expiry date unset by this method.
        Element expireDate = object.getChild("expireDate", namespace);
        if (expireDate != null) {
            try {
                provider.setExpireDate(dateFormat.parse(expireDate.getTextTrim()));
            } catch (ParseException parseException) {
                Global.log(this, parseException);
            }
        } else {
            provider.setExpireDate(CommonDateUtils.nextOneYear());
        }

        // Defaults to true whether or not expireDate was given, so an item with only an expireDate
        // is still marked never-expiring.
        Element neverExpire = object.getChild("neverExpire", namespace);
        if (neverExpire != null) {
            provider.setNeverExpire(Boolean.parseBoolean(neverExpire.getTextTrim()));
        } else {
            provider.setNeverExpire(true);
        }

        Element imageURL = object.getChild("imageURL", namespace);
        if (imageURL != null) {
            provider.setItemPicture(imageURL.getTextTrim());
        } else {
            provider.setItemPicture("");
        }

        Element imageURL2 = object.getChild("imageURL2", namespace);
        if (imageURL2 != null) {
            provider.setImageUrl2(imageURL2.getTextTrim());
        } else {
            provider.setImageUrl2("");
        }

        Element imageURL3 = object.getChild("imageURL3", namespace);
        if (imageURL3 != null) {
            provider.setImageUrl3(imageURL3.getTextTrim());
        } else {
            provider.setImageUrl3("");
        }

        //Shipping Specification

        Element weightMilligram = object.getChild("weightMilligram", namespace);
        // Unlike the price fields, shipping dimensions catch NumberFormatException and fall back
        // to 0.0, so bad text does not stop the import.
        if (weightMilligram != null) {
            try {
                provider.setWeightMilligram(Double.parseDouble(weightMilligram.getTextTrim()));
            } catch (NumberFormatException numberFormatException) {
                provider.setWeightMilligram(0.0);
            }
        } else {
            provider.setWeightMilligram(0.0);
        }

        Element itemHeight = object.getChild("itemHeight", namespace);
        if (itemHeight != null) {
            try {
                provider.setItemHeight(Double.parseDouble(itemHeight.getTextTrim()));
            } catch (NumberFormatException numberFormatException) {
                provider.setItemHeight(0.0);
            }
        } else {
            provider.setItemHeight(0.0);
        }

        Element itemWidth = object.getChild("itemWidth", namespace);
        if (itemWidth != null) {
            try {
                provider.setItemWidth(Double.parseDouble(itemWidth.getTextTrim()));
            } catch (NumberFormatException numberFormatException) {
                provider.setItemWidth(0.0);
            }
        } else {
            provider.setItemWidth(0.0);
        }

        Element itemLength = object.getChild("itemLength", namespace);
        if (itemLength != null) {
            try {
                provider.setItemLength(Double.parseDouble(itemLength.getTextTrim()));
            } catch (NumberFormatException numberFormatException) {
                provider.setItemLength(0.0);
            }
        } else {
            provider.setItemLength(0.0);
        }

        Element shippingMethod = object.getChild("shippingMethod", namespace);
        if (shippingMethod != null) {
            try {
                provider.setShippingMethod(Integer.parseInt(shippingMethod.getTextTrim()));
            } catch (NumberFormatException numberFormatException) {
                provider.setShippingMethod(0);
            }
        } else {
            provider.setShippingMethod(0);
        }

        // Defaults to 1 when absent. It has no NumberFormatException catch, unlike the shipping
        // fields above, so non-integer text throws.
        Element shippingQtyPerBatch = object.getChild("shippingQtyPerBatch", namespace);
        if (shippingQtyPerBatch != null) {
            provider.setQuantityPerBatch(Integer.parseInt(shippingQtyPerBatch.getTextTrim()));
        } else {
            provider.setQuantityPerBatch(1);
        }


        // Defaults to a rate of 1 when absent.
        Element exchangeRate = object.getChild("exchangeRate", namespace);
        if (exchangeRate != null) {
            provider.setCostExchangeRate(Float.parseFloat(exchangeRate.getTextTrim()));
        } else {
            provider.setCostExchangeRate(1f);
        }

        Element costAtForex = object.getChild("costAtForex", namespace);
        if (costAtForex != null) {
            provider.setCostInForex(Long.parseLong(costAtForex.getTextTrim()));
        } else {
            provider.setCostInForex(0L);
        }

        // The currency text is resolved through Money.findByCode and its code is stored. When the
        // child is absent, the sales currency from the UI context is used.
        Element currency = object.getChild("currency", namespace);
        if (currency != null) {
            provider.setCurrencyCode(Money.findByCode(currency.getTextTrim()).getCcCode());
        } else {
            provider.setCurrencyCode(UIContext.get().getSalesCurrency().getCcCode());
        }

        // Sets the same VAT-included flag as right after construction, so it holds after all other
        // setters have run.
        provider.setVatIncludedInPricing(true);
        return provider;
    }
}
