/*
 * Turns a layout resource ID and an inflated root view into the matching binding object for the 21
 * layouts listed below. getDataBinder looks the layout ID up in INTERNAL_LAYOUT_ID_LOOKUP to get a
 * case number. It then checks the root view's tag against the single tag string for that layout
 * before building the binding, and a layout missing from the table gives null. The static block
 * fills the table once when the class loads, and the methods here only read it.
 * collectDependencies puts the data binding library's base-adapters mapper alongside this one.
 */
package com.galvanix.mum.policealert;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityContactUsBindingImpl;
import unnamed.ActivityFineBindingImpl;
import unnamed.ActivityNoticeBindingImpl;
import unnamed.ActivityRegisterBindingImpl;
import unnamed.ActivityTcDetailsBindingImpl;
import unnamed.ActivityTowingClampingBindingImpl;
import unnamed.ActivityTrafficAlertBindingImpl;
import unnamed.ActivityTrafficEduBindingImpl;
import unnamed.ActivityTrafficIncidentReportBindingImpl;
import unnamed.ActivityTrafficSignsBindingImpl;
import unnamed.ActivityTrafficViolationReportBindingImpl;
import unnamed.ActivityVehicleListBindingImpl;
import unnamed.CustomDialogBindingImpl;
import unnamed.FragmentContactusBindingImpl;
import unnamed.FragmentHomeBindingImpl;
import unnamed.FragmentInformationBindingImpl;
import unnamed.FragmentNoticeBindingImpl;
import unnamed.FragmentOffenseDetailBindingImpl;
import unnamed.FragmentProfileBindingImpl;
import unnamed.LayoutTempBindingImpl;
import unnamed.RawMenuBindingImpl;

/**
 * Holds no instance state: every answer comes from the static table and the view's tag, so one
 * instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each layout resource ID to a case number 1 to 21 used by the switch in getDataBinder().
     * SparseIntArray.get returns 0 for an absent key, so 0 means the layout is not handled here.
     * Initial capacity 21 equals the entry count.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

    static {
        // Case numbers run 1 to 21 with no gaps or repeats, and each must match the case label in
        // getDataBinder that builds that layout's binding. Adding a layout needs both an entry
        // here and a case there. Otherwise the lookup yields a number the switch does not handle,
        // and the call falls through to return null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fine, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tc_details, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_towing_clamping, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_traffic_alert, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_traffic_edu, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_traffic_incident_report, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_traffic_signs, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_traffic_violation_report, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_list, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contactus, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_information, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offense_detail, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_temp, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.raw_menu, 21);
    }

    /**
     * Returns a new list on each call that holds one mapper, the base-adapters one from the data
     * binding library; the capacity of 1 matches that single entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Two checks must both pass: the layout must be in the table, and the root view's tag must
     * equal "layout/<layout name>_0" exactly. For example, activity_fine maps to 2, and a tag of
     * "layout/activity_fine_0" yields a new ActivityFineBindingImpl, while
     * "layout/activity_fine_1" throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get gives 0 for an ID not in the table, so only listed layouts get past
        // the check below.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only once the layout is known to be handled, so untagged views of
            // other layouts still get null rather than an exception.
            Object tag = view.getTag();
            if (tag == null) {
                // A handled layout whose view has no tag at all fails here, before any case is
                // tried.
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows one pattern: an exact equals against the tag string, then a
            // binding built from bindingComponent and view, or else an IllegalArgumentException
            // naming the layout and the tag received. Calling equals on the string literal means a
            // tag that is not a String never matches, whatever its toString returns.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_contact_us_0".equals(tag)) {
                        return new ActivityContactUsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_fine_0".equals(tag)) {
                        return new ActivityFineBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fine is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_notice_0".equals(tag)) {
                        return new ActivityNoticeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_register_0".equals(tag)) {
                        return new ActivityRegisterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_tc_details_0".equals(tag)) {
                        return new ActivityTcDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tc_details is invalid. Received: " + tag);
                case 6:
                    if ("layout/activity_towing_clamping_0".equals(tag)) {
                        return new ActivityTowingClampingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_towing_clamping is invalid. Received: " + tag);
                case 7:
                    if ("layout/activity_traffic_alert_0".equals(tag)) {
                        return new ActivityTrafficAlertBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_traffic_alert is invalid. Received: " + tag);
                case 8:
                    if ("layout/activity_traffic_edu_0".equals(tag)) {
                        return new ActivityTrafficEduBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_traffic_edu is invalid. Received: " + tag);
                case 9:
                    if ("layout/activity_traffic_incident_report_0".equals(tag)) {
                        return new ActivityTrafficIncidentReportBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_traffic_incident_report is invalid. Received: " + tag);
                case 10:
                    if ("layout/activity_traffic_signs_0".equals(tag)) {
                        return new ActivityTrafficSignsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_traffic_signs is invalid. Received: " + tag);
                case 11:
                    if ("layout/activity_traffic_violation_report_0".equals(tag)) {
                        return new ActivityTrafficViolationReportBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_traffic_violation_report is invalid. Received: " + tag);
                case 12:
                    if ("layout/activity_vehicle_list_0".equals(tag)) {
                        return new ActivityVehicleListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_vehicle_list is invalid. Received: " + tag);
                case 13:
                    if ("layout/custom_dialog_0".equals(tag)) {
                        return new CustomDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_dialog is invalid. Received: " + tag);
                case 14:
                    if ("layout/fragment_contactus_0".equals(tag)) {
                        return new FragmentContactusBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_contactus is invalid. Received: " + tag);
                case 15:
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                case 16:
                    if ("layout/fragment_information_0".equals(tag)) {
                        return new FragmentInformationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
                case 17:
                    if ("layout/fragment_notice_0".equals(tag)) {
                        return new FragmentNoticeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notice is invalid. Received: " + tag);
                case 18:
                    if ("layout/fragment_offense_detail_0".equals(tag)) {
                        return new FragmentOffenseDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offense_detail is invalid. Received: " + tag);
                case 19:
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                case 20:
                    if ("layout/layout_temp_0".equals(tag)) {
                        return new LayoutTempBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_temp is invalid. Received: " + tag);
                case 21:
                    if ("layout/raw_menu_0".equals(tag)) {
                        return new RawMenuBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for raw_menu is invalid. Received: " + tag);
            }
        }
        // Reached only when the layout ID is not in the table, because every case either returns
        // or throws.
        return null;
    }

    /**
     * Overload for an array of root views. It returns null when the array is null or empty, when
     * the layout is not in the table, or when the first view carries a tag. The only other outcome
     * is the exception below, for a listed layout whose first view has no tag, so this overload
     * never builds a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The conditions are evaluated left to right and stop at the first true one, so views[0]
        // is read only after the array is known to hold at least one element.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /** No layout here is bound through a tag of an included layout, so no tag maps to an ID. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** The bindings have no binding variables, so no BR id has a name. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
