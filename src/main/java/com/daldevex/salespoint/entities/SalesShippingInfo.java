/*
 * A JPA entity holding the delivery details of one cart order: address parts, coordinates,
 * delivery type, the provider's contact details, the booking reference and the shipping state. The
 * address, contact and channel getters put placeholders in place of nulls. toInfo and toInfoParams
 * read the raw fields instead, so their text can contain the word null where a getter would give
 * N/A. Equality and hashing depend only on the generated id.
 */
package com.daldevex.salespoint.entities;

import com.daldevex.salespoint.tags.DisplayName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * deliveryBookingId is declared unique both here and on its column, so a second row with the same
 * booking reference is rejected by the database when it is flushed.
 */
@Entity
@Table(uniqueConstraints=
{@UniqueConstraint(columnNames={"deliveryBookingId"})})
public class SalesShippingInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
	private String cartRef;
	@DisplayName("Pickup Area Code")
	private String droppointId;
    @DisplayName("Delivery Type")
	private String deliveryType;
	private String dropPointStoreId;
	private String fullAddress;
	private String country;
	private String pstate;
	// The coordinates are boxed Doubles and have no null fallback in their getters, so a shipment
	// saved without a position returns null for both.
	private Double latitude;
	private Double longitude;
	private String lga;
	private String area;
	@Column(unique=true)
	@DisplayName("Booking Reference")
	private String deliveryBookingId;
	@DisplayName("Provider Name")
	private String companyName;
	@DisplayName("Provider Contact Mobile")
	private String companyMobile;
	@DisplayName("Provider Contact Email")
	private String companyEmail;
	private Boolean shippedOut;
	private String channel;
	private String shippingStatus;
	
	// With TemporalType.DATE only the calendar day is persisted, and any time of day set on
	// orderDate is lost once the row is reloaded.
	@Temporal(TemporalType.DATE)
	private Date orderDate;//DATE ORDERED
	private String paymentCode;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	// The hash comes only from id: it is 0 before the entity is persisted and changes once an id
	// is assigned. A hash-based collection that held the instance before that point can then no
	// longer find it.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}
	
	@Override
	public boolean equals(Object object) {
		// Instances without an id are only equal to other instances without an id
		if (!(object instanceof SalesShippingInfo)) {
			return false;
		}
		SalesShippingInfo other = (SalesShippingInfo) object;
		if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}
	
	// The list form of toInfoParams is rendered, so the text is bracketed and comma-separated, and
	// it repeats whatever nulls the raw fields hold.
	@Override
	public String toString() {
		return toInfoParams().toString();
	}
	
	// This is a shorter, newline-separated summary than toInfoParams. It has no channel line, and
	// it shows fullAddress alone without lga, state or country.
	public String toInfo(){
		StringBuilder buf=new StringBuilder();
		buf.append("Shipping Method: "+this.deliveryType).append("\n");
		buf.append("Full Address: "+this.fullAddress).append("\n");
		buf.append("Area Id: "+this.droppointId).append("\n");
		buf.append("Delivery Provider: "+this.companyName).append("\n");
		buf.append("Contact: "+this.companyMobile).append("\n");
		buf.append("Email: "+this.companyEmail).append("\n");
		return buf.toString();
	}
	public String getCartRef() {
		return cartRef;
	}
	public void setCartRef(String cartRef) {
		this.cartRef = cartRef;
	}
	public String getDroppointId() {
		return droppointId;
	}
	public void setDroppointId(String droppointId) {
		this.droppointId = droppointId;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public String getDropPointStoreId() {
		return dropPointStoreId;
	}
	public String getPaymentCode() {
		return paymentCode;
	}
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	public void setDropPointStoreId(String dropPointStoreId) {
		this.dropPointStoreId = dropPointStoreId;
	}
	
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	/**
	 * @return the channel
	 */
	public String getChannel() {
		// A null channel is reported as "web", but toInfoParams reads the field directly and
		// prints "Channel: null" for the same row.
		if(channel==null)return "web";
		return channel;
	}
	/**
	 * @param channel the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getFullAddress() {
		// Null address parts read as "N/A" through the getters. Only the stored field stays null,
		// which is what the summary methods use.
		if(fullAddress==null)return "N/A";
		return fullAddress;
	}
	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}
	public String getCountry() {
		if(country==null)return "N/A";
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getPstate() {
		if(pstate==null)return "N/A";
		return pstate;
	}
	public void setPstate(String pstate) {
		this.pstate = pstate;
	}
	/**
	 * @return the shippedOut
	 */
	public Boolean getShippedOut() {
		return shippedOut;
	}
	/**
	 * @param shippedOut the shippedOut to set
	 */
	public void setShippedOut(Boolean shippedOut) {
		this.shippedOut = shippedOut;
	}
	/**
	 * @return the shippingStatus
	 */
	public String getShippingStatus() {
		return shippingStatus;
	}
	/**
	 * @param shippingStatus the shippingStatus to set
	 */
	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}
	
	// Each entry is one "label: value" line built from raw fields, so the null fallbacks in the
	// getters do not apply here.
	public List<String> toInfoParams(){
		List<String> params=new ArrayList<String>();
		params.add("Shipping Method: "+this.deliveryType);
		// The four parts are joined with no null handling. For example, fullAddress "12 Road", lga
		// null, pstate "Lagos" and country null give "Full Address: 12 Road, null, Lagos, null".
		params.add("Full Address: "+(this.fullAddress+", "+this.lga+", "+this.pstate+", "+this.country));
		params.add("Area Id: "+this.droppointId);
		params.add("Delivery Provider: "+this.companyName);
		params.add("Contact: "+this.companyMobile);
		params.add("Email: "+this.companyEmail);
		params.add("Channel: "+this.channel);
		return params;
	}
	/**
	 * @return the orderDate
	 */
	public Date getOrderDate() {
		return orderDate;
	}
	/**
	 * @param orderDate the orderDate to set
	 */
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}
	public String getLga() {
		if(lga==null)return "N/A";
		return lga;
	}
	public void setLga(String lga) {
		this.lga = lga;
	}
	public String getArea() {
		// Unlike the other address getters, a null area reads as an empty string rather than
		// "N/A".
		if(area==null)return "";
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * @return the deliveryBookingId
	 */
	public String getDeliveryBookingId() {
		return deliveryBookingId;
	}
	/**
	 * @param deliveryBookingId the deliveryBookingId to set
	 */
	public void setDeliveryBookingId(String deliveryBookingId) {
		this.deliveryBookingId = deliveryBookingId;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * @return the companyMobile
	 */
	public String getCompanyMobile() {
		// Null provider mobile and email read as "N/A", while a null companyName is returned
		// unchanged.
		if(companyMobile==null)return "N/A";
		return companyMobile;
	}
	/**
	 * @param companyMobile the companyMobile to set
	 */
	public void setCompanyMobile(String companyMobile) {
		this.companyMobile = companyMobile;
	}

	/**
	 * @return the companyEmail
	 */
	public String getCompanyEmail() {
		if(companyEmail==null)return "N/A";
		return companyEmail;
	}
	/**
	 * @param companyEmail the companyEmail to set
	 */
	public void setCompanyEmail(String companyEmail) {
		this.companyEmail = companyEmail;
	}
}
