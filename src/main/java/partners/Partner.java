/*
 * An immutable pair of a partner's name and its policy address, as built by PartnerSource.
 */
package partners;

public class Partner {

    private final String name;
    private final String policyUrl;

    public Partner(String name, String policyUrl) {
        this.name = name;
        this.policyUrl = policyUrl;
    }

    public String getName() {
        return name;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }
}
