/*
 * The constructor writes the three challan lists and the vendors into SessionPrefs, so it must run
 * before any tab fragment is created, and getItem returns fresh fragments that take no arguments.
 * The tab count comes from the caller, not from the lists.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galvanix.mum.policealert.offence.OtherOffenseFragment;
import com.galvanix.mum.policealert.offence.PaidOffenseFragment;
import com.galvanix.mum.policealert.offence.UnpaidOffenseFragment;

import java.util.ArrayList;

/**
 * The Unpaid, Paid and Other tabs of a vehicle's challans. The tab fragments read their lists
 * and the payment vendors from SessionPrefs, so the adapter stores them there.
 */
public class ChallanPagerAdapter extends FragmentStatePagerAdapter {
    private final int tabCount;

    public ChallanPagerAdapter(Activity activity, FragmentManager fragmentManager, int tabCount,
                               ArrayList<Challan> unpaid, ArrayList<Challan> paid,
                               ArrayList<Challan> other, ArrayList<PaymentVendor> vendors) {
        // With this behaviour only the visible tab is resumed, and the others stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        SessionPrefs.setChallanList(activity, unpaid);
        SessionPrefs.setPaidChallans(activity, paid);
        SessionPrefs.setOtherChallans(activity, other);
        SessionPrefs.setPaymentVendors(activity, vendors);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is Unpaid and 1 is Paid, and every other position gives Other, so a tabCount
        // above 3 repeats the Other tab.
        switch (position) {
            case 0:
                return new UnpaidOffenseFragment();
            case 1:
                return new PaidOffenseFragment();
            default:
                return new OtherOffenseFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
