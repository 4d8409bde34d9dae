/*
 * Models a payment token whose fields travel as one fixed-width string. The string constructor
 * slices a version-1 token at fixed offsets, and getNoteProtocolFormat writes the fields back in
 * the same order. A token carries a signature, coin and local currency codes and amounts, a
 * merchant, a root, a note key, a creation time in milliseconds and a lifespan in hours.
 * getExpireAsDate and expired work out expiry from the creation time and lifespan. Only the string
 * constructor can mark a token valid, and getNoteStack, which toString also uses, joins the fields
 * with dashes.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public final class KobobitToken implements Serializable {


    private int version;
    private long coinAmount;
    private String coinCurr;
    private long localAmount;
    private String localCurr;

    private String merchant;
    private String root;
    private String noteKey;
    private long createdAt;
    private int lifespan;
    private String sign;
    private String privateKey;
    /**
     * Final and set only by the constructors; it is true solely when the string constructor parses
     * a version-1 token.
     */
    private final boolean valid;
    private String securePin;


    public KobobitToken() {
        version = 1;
        valid = false;
    }

    public KobobitToken( int version) {
        this.version = version;
        valid = false;
    }

    /**
     * The version-1 layout is 223 characters: version 0-2, sign 2-130, coin currency 130-133,
     * local currency 133-136, merchant 136-144, root 144-160, note key 160-176, created-at
     * 176-189, lifespan 189-195, coin amount 195-209, local amount 209-223. A short string, a
     * non-numeric number field or a null input becomes a TokenParseException. Any other version
     * yields an invalid token with only the version set.
     */
    public KobobitToken( String exchangeForm) throws TokenParseException {
        try {
            version = Integer.parseInt(exchangeForm.substring(0, 2));
            if (version == 1) {
                sign = exchangeForm.substring(2, 130);
                coinCurr = exchangeForm.substring(130, 133).toUpperCase();
                localCurr = exchangeForm.substring(133, 136).toUpperCase();

                merchant = exchangeForm.substring(136, 144);
                // Leading f padding is stripped and a leading 0 becomes a plus sign, so
                // ffffffff01234567 gives +1234567; getNoteProtocolFormat reverses this.
                root = exchangeForm.substring(144, 160).replaceFirst("^f+", "").replaceFirst("^0", "+");

                noteKey = exchangeForm.substring(160, 176);
                createdAt = Long.parseLong(exchangeForm.substring(176, 189));
                lifespan = Integer.parseInt(exchangeForm.substring(189, 195));
                coinAmount = Long.parseLong(exchangeForm.substring(195, 209));
                localAmount = Long.parseLong(exchangeForm.substring(209, 223));

                valid =true;
            }
            else {
                valid =false;
            }
        } catch (Exception exception) {
            throw new TokenParseException("Illegal kobobit",exception);
        }
    }

    public String getSecurePin() {
        return securePin;
    }

    public void setSecurePin(String securePin) {
        this.securePin = securePin;
    }

    /**
     * The amount and currency offered to callers are the local ones, not the coin ones.
     */
    public Long getAmount() {
        return getLocalAmount();
    }
    

    public String getCurr() {
        return getLocalCurr();
    }
    

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    
    public boolean isValid() {
        return valid;
    }


    
    public Date getCreateAsDate() {
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(createdAt);
            return c.getTime();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getSign() {
        return sign;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    /**
     * Ratio of the local amount to the coin amount, passed to CommonMathsUtil.divide as local over
     * coin; for example 5000 local for 2 coins.
     */
    public Double getExchangeRate() {
        return CommonMathsUtil.divide(Double.valueOf(getLocalAmount()),Double.valueOf(getCoinAmount()));
    }

    @Override
    public String toString() {
        return getNoteStack();
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getLifespan() {
        return lifespan;
    }

    public void setLifespan(int lifespan) {
        this.lifespan = lifespan;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(long coinAmount) {
        this.coinAmount = coinAmount;
    }

    public String getCoinCurr() {
        return coinCurr;
    }

    public void setCoinCurr(String coinCurr) {
        this.coinCurr = coinCurr;
    }

    public String getLocalCurr() {
        return localCurr;
    }

    public void setLocalCurr(String localCurr) {
        this.localCurr = localCurr;
    }

    public long getLocalAmount() {
        return localAmount;
    }

    public void setLocalAmount(long localAmount) {
        this.localAmount = localAmount;
    }

    /**
     * Builds the same dash-joined field sequence as getNoteStack, leaving out the version and the
     * sign.
     */
    public final String getNoteVerificationStack() {
        return getRoot()
                +"-"+getNoteKey()
                +"-"+getMerchant()
                +"-"+getCoinCurr()
                +"-"+getLocalCurr()
                +"-"+getCoinAmount()
                +"-"+getCreatedAt()
                +"-"+getLifespan()
                +"-"+getLocalAmount();

    }

    /**
     * The widths passed to padBefore (2, 16, 6, 14 and 14) match the parser's offsets; currencies
     * go out lowercase and are uppercased again on parse.
     */
    public final String getNoteProtocolFormat() {
        StringBuilder buf = new StringBuilder();
        buf.append(CommonDataUtils.padBefore(""+ getVersion(),2, '0'));
        buf.append(getSign());
        buf.append(getCoinCurr().toLowerCase());
        buf.append(getLocalCurr().toLowerCase());

        buf.append(getMerchant());
        // Reverses the root parse: the first plus becomes 0, and padBefore is given f and a width
        // of 16, the width of the root slice.
        buf.append(CommonDataUtils.padBefore(getRoot().replaceFirst("\\+","0"),16, 'f'));

        buf.append(getNoteKey());

        // Appended unpadded, so the result only lines up with the string constructor when the
        // timestamp has exactly 13 digits.
        buf.append(getCreatedAt());
        buf.append(CommonDataUtils.padBefore(""+ getLifespan(),6, '0'));
        buf.append(CommonDataUtils.padBefore(""+ getCoinAmount(),14, '0'));
        buf.append(CommonDataUtils.padBefore(""+ getLocalAmount(),14, '0'));
        return buf.toString();
    }

    public String getNoteStack() {
        return getRoot()
                +"-"+getNoteKey()
                +"-"+getMerchant()
                +"-"+getCoinCurr()
                +"-"+getLocalCurr()
                +"-"+getCoinAmount()
                +"-"+getCreatedAt()
                +"-"+getLifespan()
                +"-"+getLocalAmount();

    }

    /**
     * Expiry is createdAt plus lifespan hours; for example, createdAt 0 with lifespan 48 gives two
     * days after the epoch.
     */
    public final Date getExpireAsDate() {
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(createdAt);
            c.add(Calendar.HOUR, lifespan);
            return c.getTime();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final Boolean expired() {
        // True once the expiry instant is now or past, so a token expiring at this very
        // millisecond already counts as expired.
        return !(getExpireAsDate().after(new Date()));
    }

}
