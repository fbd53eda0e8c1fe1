/*
 * Builds Partner objects by pairing the partner_names and partner_policy_urls string resources
 * index by index. Each call reads the resources again and returns a new list.
 */
package partners;

import android.content.Context;
import android.content.res.Resources;

import net.dorbetix.rulering.R;

import java.util.ArrayList;
import java.util.List;

// The partners from two string arrays, names and policy addresses, in the same order
public class PartnerSource {

    private final Context context;

    public PartnerSource(Context context) {
        this.context = context;
    }

    public List<Partner> getPartners() {
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.partner_names);
        String[] policyUrls = resources.getStringArray(R.array.partner_policy_urls);
        List<Partner> partners = new ArrayList<>();
        // The names array sets the count: extra URLs are ignored, and too few throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; ++i) {
            partners.add(new Partner(names[i], policyUrls[i]));
        }
        return partners;
    }
}
