package nl.dortadex.model.auth;

import java.util.ArrayList;

/**
 * The signed in user, from GET /me, with the products the user has.
 */
public class Me {
    public String username;
    public ArrayList<Product> products;

    /**
     * A user has rights to the live stream with a Premium or Live membership; Free gives none.
     */
    public boolean hasRights() {
        // A null or empty product list means no rights.
        if (products != null) {
            for (Product product : products) {
                // The constants are the receivers, so a null membership level gives false and does
                // not throw.
                if (Product.MEMBERSHIP_LEVEL_PREMIUM.equals(product.getMembershipLevel())
                        || Product.MEMBERSHIP_LEVEL_LIVE.equals(product.getMembershipLevel())) {
                    return true;
                }
            }
        }
        return false;
    }
}
