/*
 * JPA entity holding one named set of label-printing options: printer, fonts, text and barcode
 * sizes, visibility flags, label size and margins as text, and drawing scale and offset. express
 * turns an instance into pretty-printed JSON, and the String constructor parses such JSON and
 * copies every field except id into a new unsaved instance named with a "(COPY)" suffix. The copy
 * constructor does the same from a live object with a "(CLONE)" suffix. Several getters swap null
 * for a fallback, and some fallbacks differ from the no-arg constructor's defaults.
 */
package com.daldevex.salespoint.entities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Names must be unique across rows. Copying "Shelf" twice gives "Shelf(COPY)" both times, so
 * saving the second one breaks this constraint.
 */
@Entity
@Table(uniqueConstraints = {
    @UniqueConstraint(columnNames = "settingsName")})
public class LabelSettings implements Serializable {

	private static final long serialVersionUID = 1L;
	// Filled in by the persistence provider on save and null until then; equals and hashCode
	// depend on this value alone.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Long id;
	@Column(unique = true)
	private String settingsName;
	private Integer barCodeHeight;
	private String printerName;
	private Integer topDetailsMargin;
	private String barcodeType;
	private String barcodeFont;
	private String detailsFont;
	// Label size is stored as decimal text of at most 12 characters, for example "2.0", not as a
	// number.
	@Column(length = 12)
	private String labelWidthInches, labelHeightInches;
	@Column(length = 12)
	private String labelMarginTop, labelMarginLeft;
	private String customAdditions;
	private Boolean qrCodePaper;
	private Boolean includeDateStamp;
	private Integer maxDescSize;
	// Scale and offset values; their getters return 0.35 and 0.0 when the field is null.
	private Double scaleX, scaleY, translateX, translateY;
	private Boolean forceEanPrint;
	// These sizes have no null fallback; their getters return whatever is stored, including null.
	private Integer shopNameSize, priceSize, detailsSize, tagCodeSize, barCodeSize;
	private Boolean showTagCodes, showPrices, showDetails, showShopName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public int hashCode() {
		// Only id feeds the hash, so every unsaved instance hashes to 0 and lands in the same hash
		// bucket.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof LabelSettings)) {
			return false;
		}
		LabelSettings other = (LabelSettings) object;
		// Cases: both ids null gives equal, so any two unsaved settings are equal whatever their
		// other fields. Ids 5 and 5 give equal. Ids null and 5 give not equal. A null argument
		// fails the instanceof test above and returns false.
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Returns the bare name, which is null on a freshly built instance.
		return getSettingsName();
	}

	public String express() {
			// Gson reads the instance fields by reflection and skips static ones, so the JSON
			// includes id and excludes serialVersionUID.
			Gson gson = new GsonBuilder()
						.setPrettyPrinting()
						.create();
			return gson.toJson(this);
	}
	
	public LabelSettings(String settingsData) {

		Gson gson = new GsonBuilder()
		   .create();
		
		// Gson builds the target through the public no-arg constructor, so keys missing from the
		// JSON keep that constructor's defaults. For null or empty input Gson returns null, and
		// the first field read below then throws NullPointerException.
		LabelSettings source = gson.fromJson(settingsData, LabelSettings.class);
		/**
		 * when/if you add some fields to the class you MUST also add them here
		 */
		barCodeHeight = source.barCodeHeight;
		printerName = source.printerName;
		barCodeSize = source.barCodeSize;
		showPrices = source.showPrices;
		showDetails = source.showDetails;
		showShopName = source.showShopName;
		showTagCodes = source.showTagCodes;
		includeDateStamp = source.includeDateStamp;
		qrCodePaper = source.qrCodePaper;
		shopNameSize = source.shopNameSize;
		topDetailsMargin = source.topDetailsMargin;
		barcodeType = source.barcodeType;
		priceSize = source.priceSize;
		detailsSize = source.detailsSize;
		tagCodeSize = source.tagCodeSize;
		barcodeFont = source.barcodeFont;
		detailsFont = source.detailsFont;
		labelWidthInches = source.labelWidthInches;
		labelHeightInches = source.labelHeightInches;
		labelMarginTop = source.labelMarginTop;
		labelMarginLeft = source.labelMarginLeft;
		customAdditions = source.customAdditions;
		maxDescSize = source.maxDescSize;
		scaleX = source.scaleX;
		scaleY = source.scaleY;
		forceEanPrint = source.forceEanPrint;
		translateX = source.translateX;
		translateY = source.translateY;
		// id is not copied, so saving this object inserts a new row. A null source name becomes
		// "null(COPY)" through string concatenation.
		settingsName = source.settingsName + "(COPY)";
	}	
	

	// printerName, customAdditions, includeDateStamp, qrCodePaper, topDetailsMargin and
	// settingsName stay null here. Their getters supply fallbacks where one exists.
	public LabelSettings() {
		// set defaults
		showShopName = true;
		showDetails = true;
		showTagCodes = true;
		showPrices = true;
		barcodeFont = "Courier New";
		detailsFont = "Tahoma";
		maxDescSize = 0;
		scaleX = 0.40;
		scaleY = 0.40;
		translateX = 0D;
		translateY = 0D;
		shopNameSize = 25;
		priceSize = 25;
		detailsSize = 19;
		tagCodeSize = 15;
		barCodeSize = 21;
		barCodeHeight = 150;
		labelWidthInches = "2.0";
		labelHeightInches = "1.0";
		labelMarginLeft = "0.0";
		labelMarginTop = "0.0";
		barcodeType = "EAN13";
		forceEanPrint = true;
	}

	// Copies the same fields in the same order as the JSON constructor, leaving id null. A null
	// source throws NullPointerException on the first read.
	public LabelSettings(LabelSettings source) {
		barCodeHeight = source.barCodeHeight;
		printerName = source.printerName;
		barCodeSize = source.barCodeSize;
		showPrices = source.showPrices;
		showDetails = source.showDetails;
		showShopName = source.showShopName;
		showTagCodes = source.showTagCodes;
		includeDateStamp = source.includeDateStamp;
		qrCodePaper = source.qrCodePaper;
		shopNameSize = source.shopNameSize;
		topDetailsMargin = source.topDetailsMargin;
		barcodeType = source.barcodeType;
		priceSize = source.priceSize;
		detailsSize = source.detailsSize;
		tagCodeSize = source.tagCodeSize;
		barcodeFont = source.barcodeFont;
		detailsFont = source.detailsFont;
		labelWidthInches = source.labelWidthInches;
		labelHeightInches = source.labelHeightInches;
		labelMarginTop = source.labelMarginTop;
		labelMarginLeft = source.labelMarginLeft;
		customAdditions = source.customAdditions;
		maxDescSize = source.maxDescSize;
		scaleX = source.scaleX;
		scaleY = source.scaleY;
		forceEanPrint = source.forceEanPrint;
		translateX = source.translateX;
		translateY = source.translateY;
		settingsName = source.settingsName + "(CLONE)";
	}

	// Null reads as true, the same as the no-arg constructor's default.
	public Boolean getForceEanPrint() {
		if (forceEanPrint == null) {
			return true;
		} else {
			return forceEanPrint;
		}
	}

	public void setForceEanPrint(Boolean forceEanPrint) {
		this.forceEanPrint = forceEanPrint;
	}

	// The fallback is "0", while the no-arg constructor stores "0.0".
	public String getLabelMarginLeft() {
		if (labelMarginLeft == null) {
			return "0";
		}
		return labelMarginLeft;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public void setLabelMarginLeft(String labelMarginLeft) {
		this.labelMarginLeft = labelMarginLeft;
	}

	// A null field reads as 0.35, although the no-arg constructor starts this value at 0.40.
	public Double getScaleX() {
		if (scaleX == null) {
			return .35;
		}
		return scaleX;
	}

	public Double getTranslateX() {
		if (translateX == null) {
			return 0D;
		}
		return translateX;
	}

	public void setTranslateX(Double translateX) {
		this.translateX = translateX;
	}

	public Double getTranslateY() {
		if (translateY == null) {
			return 0D;
		}
		return translateY;
	}

	public void setTranslateY(Double translateY) {
		this.translateY = translateY;
	}

	public void setScaleX(Double scaleX) {
		this.scaleX = scaleX;
	}

	// A null field reads as "Code39", while new instances start with "EAN13".
	public String getBarcodeType() {
		if (barcodeType == null) {
			return "Code39";
		}
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public Double getScaleY() {
		if (scaleY == null) {
			return .35;
		}
		return scaleY;
	}

	public Boolean getQrCodePaper() {
		if (qrCodePaper == null) {
			return false;
		}
		return qrCodePaper;
	}

	public void setQrCodePaper(Boolean qrCodePaper) {
		this.qrCodePaper = qrCodePaper;
	}

	public void setScaleY(Double scaleY) {
		this.scaleY = scaleY;
	}
	
	// The no-arg constructor leaves this field null, so a new instance reports 20 until it is set.
	public Integer getTopDetailsMargin() {
		if (topDetailsMargin == null) {
			return 20;
		}
		return topDetailsMargin;
	}

	public void setTopDetailsMargin(Integer topDetailsMargin) {
		this.topDetailsMargin = topDetailsMargin;
	}

	public String getCustomAdditions() {
		return customAdditions;
	}
	
	// Never set by the no-arg constructor, so new instances report true through this fallback.
	public Boolean getIncludeDateStamp() {
		if (includeDateStamp == null) {
			return true;
		}
		return includeDateStamp;
	}

	public void setIncludeDateStamp(Boolean includeDateStamp) {
		this.includeDateStamp = includeDateStamp;
	}

	public void setCustomAdditions(String customAdditions) {
		this.customAdditions = customAdditions;
	}

	public String getBarcodeFont() {
		if (barcodeFont == null) {
			return "Courier New";
		}
		return barcodeFont;
	}

	public void setBarcodeFont(String barcodeFont) {
		this.barcodeFont = barcodeFont;
	}

	public String getDetailsFont() {
		if (detailsFont == null) {
			return "Tahoma";
		}
		return detailsFont;
	}

	// Null reads as 0, which is also the constructor default.
	public Integer getMaxDescSize() {
		if (maxDescSize == null) {
			return 0;
		}
		return maxDescSize;
	}

	public void setMaxDescSize(Integer maxDescSize) {
		this.maxDescSize = maxDescSize;
	}

	public void setDetailsFont(String detailsFont) {
		this.detailsFont = detailsFont;
	}

	public String getLabelMarginTop() {
		if (labelMarginTop == null) {
			return "0";
		}
		return labelMarginTop;
	}

	public void setLabelMarginTop(String labelMarginTop) {
		this.labelMarginTop = labelMarginTop;
	}

	// No fallback: returns null only if it was set that way, since the constructor stores "1.0".
	public String getLabelHeightInches() {
		return labelHeightInches;
	}

	public void setLabelHeightInches(String labelHeightInches) {
		this.labelHeightInches = labelHeightInches;
	}

	public String getLabelWidthInches() {
		return labelWidthInches;
	}

	public void setLabelWidthInches(String labelWidthInches) {
		this.labelWidthInches = labelWidthInches;
	}

	// Returns the raw field. Unlike the scale getters, null passes through to the caller.
	public Integer getBarCodeHeight() {
		return barCodeHeight;
	}

	public void setBarCodeHeight(Integer barCodeHeight) {
		this.barCodeHeight = barCodeHeight;
	}

	public Integer getBarCodeSize() {
		return barCodeSize;
	}

	public void setBarCodeSize(Integer barCodeSize) {
		this.barCodeSize = barCodeSize;
	}

	public Integer getDetailsSize() {
		return detailsSize;
	}

	public void setDetailsSize(Integer detailsSize) {
		this.detailsSize = detailsSize;
	}

	public Integer getPriceSize() {
		return priceSize;
	}

	public void setPriceSize(Integer priceSize) {
		this.priceSize = priceSize;
	}

	// Null on any instance built by the no-arg constructor until it is assigned. Copies derive
	// their name from this value.
	public String getSettingsName() {
		return settingsName;
	}

	public void setSettingsName(String settingsName) {
		this.settingsName = settingsName;
	}

	public Integer getShopNameSize() {
		return shopNameSize;
	}

	public void setShopNameSize(Integer shopNameSize) {
		this.shopNameSize = shopNameSize;
	}

	// The show flags return raw fields: true from the constructor, but null if set to null or
	// absent from stored data.
	public Boolean getShowDetails() {
		return showDetails;
	}

	public void setShowDetails(Boolean showDetails) {
		this.showDetails = showDetails;
	}

	public Boolean getShowPrices() {
		return showPrices;
	}

	public void setShowPrices(Boolean showPrices) {
		this.showPrices = showPrices;
	}

	public Boolean getShowShopName() {
		return showShopName;
	}

	public void setShowShopName(Boolean showShopName) {
		this.showShopName = showShopName;
	}

	public Boolean getShowTagCodes() {
		return showTagCodes;
	}

	public void setShowTagCodes(Boolean showTagCodes) {
		this.showTagCodes = showTagCodes;
	}

	public Integer getTagCodeSize() {
		return tagCodeSize;
	}

	public void setTagCodeSize(Integer tagCodeSize) {
		this.tagCodeSize = tagCodeSize;
	}
}
