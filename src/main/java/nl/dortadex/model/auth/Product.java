/*
 * Describes one subscription product as a plain mutable bean: each private field has a getter and
 * setter that read or assign it directly, with no validation and no derived values. The price is
 * split into a double amount, a currency string and a tax-inclusion flag, and the paid period is
 * kept as two strings that are never parsed here. Three string constants name membership levels,
 * but nothing in the class ties membershipLevel to them.
 */
package nl.dortadex.model.auth;

import java.util.ArrayList;

public class Product {

    /**
     * Membership level names as plain strings; setMembershipLevel accepts any string, including
     * values other than these three.
     */
    public static final String MEMBERSHIP_LEVEL_PREMIUM = "Premium";
    public static final String MEMBERSHIP_LEVEL_FREE = "Free";
    public static final String MEMBERSHIP_LEVEL_LIVE = "Live";

    /**
     * Until a setter runs, reference fields are null, the boolean flags are false and
     * numberOfRepeatsLeft is 0.
     */
    private String name;
    private String description;
    private String subscruptionTypeId;
    private String subscritionPeriod;
    /**
     * A double cannot hold most decimal amounts exactly, so a price such as 0.1 is stored as the
     * nearest binary value.
     */
    private double priceAmount;
    private String priceCurrency;
    private boolean priceAmountIncludesTax;
    private int numberOfRepeatsLeft;
    private boolean hasBeenProcessedForRenewal;
    private boolean isPaymentInProgress;
    /**
     * The same list reference is stored by the setter and returned by the getter, so changes a
     * caller makes to it show up in this product.
     */
    private ArrayList<String> productIds;
    private String status;
    /**
     * The paid period bounds are raw strings; no format is enforced here.
     */
    private String paidFrom;
    private String paidTill;
    private boolean isCancelled;
    /**
     * isCancellable and isUncancellable are independent flags; nothing here keeps them opposite,
     * so both or neither may be true.
     */
    private boolean isCancellable;
    private boolean isUncancellable;
    private boolean needsManualPayment;

    private String membershipLevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubscruptionTypeId() {
        return subscruptionTypeId;
    }

    public void setSubscruptionTypeId(String subscruptionTypeId) {
        this.subscruptionTypeId = subscruptionTypeId;
    }

    public String getSubscritionPeriod() {
        return subscritionPeriod;
    }

    public void setSubscritionPeriod(String subscritionPeriod) {
        this.subscritionPeriod = subscritionPeriod;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(double priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public boolean isPriceAmountIncludesTax() {
        return priceAmountIncludesTax;
    }

    public void setPriceAmountIncludesTax(boolean priceAmountIncludesTax) {
        this.priceAmountIncludesTax = priceAmountIncludesTax;
    }

    // Number of renewals (occurrences) that are left
    public int getNumberOfRepeatsLeft() {
        return numberOfRepeatsLeft;
    }

    public void setNumberOfRepeatsLeft(int numberOfRepeatsLeft) {
        this.numberOfRepeatsLeft = numberOfRepeatsLeft;
    }

    public boolean isHasBeenProcessedForRenewal() {
        return hasBeenProcessedForRenewal;
    }

    public void setHasBeenProcessedForRenewal(boolean hasBeenProcessedForRenewal) {
        this.hasBeenProcessedForRenewal = hasBeenProcessedForRenewal;
    }

    /**
     * The getter drops the Is prefix but its setter is setIsPaymentInProgress; isCancelled,
     * isCancellable and isUncancellable follow the same naming pattern.
     */
    public boolean isPaymentInProgress() {
        return isPaymentInProgress;
    }

    public void setIsPaymentInProgress(boolean isPaymentInProgress) {
        this.isPaymentInProgress = isPaymentInProgress;
    }

    public ArrayList<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(ArrayList<String> productIds) {
        this.productIds = productIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaidFrom() {
        return paidFrom;
    }

    public void setPaidFrom(String paidFrom) {
        this.paidFrom = paidFrom;
    }

    public String getPaidTill() {
        return paidTill;
    }

    public void setPaidTill(String paidTill) {
        this.paidTill = paidTill;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setIsCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    public boolean isCancellable() {
        return isCancellable;
    }

    public void setIsCancellable(boolean isCancellable) {
        this.isCancellable = isCancellable;
    }

    public boolean isUncancellable() {
        return isUncancellable;
    }

    public void setIsUncancellable(boolean isUncancellable) {
        this.isUncancellable = isUncancellable;
    }

    public boolean isNeedsManualPayment() {
        return needsManualPayment;
    }

    public void setNeedsManualPayment(boolean needsManualPayment) {
        this.needsManualPayment = needsManualPayment;
    }

    public String getMembershipLevel() {
        return membershipLevel;
    }

    public void setMembershipLevel(String membershipLevel) {
        this.membershipLevel = membershipLevel;
    }
}
