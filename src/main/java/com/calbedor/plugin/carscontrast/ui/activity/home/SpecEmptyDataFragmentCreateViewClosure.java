/*
 * Carries the onCreateView arguments of SpecEmptyDataFragment to its UI aspect; run unpacks the
 * state array by index, in the order onCreateView built it, and returns what createViewBody
 * inflates.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecEmptyDataFragmentCreateViewClosure extends AroundClosure {
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        return SpecEmptyDataFragment.createViewBody((SpecEmptyDataFragment) closureState[0], (LayoutInflater) closureState[1], (ViewGroup) closureState[2], (Bundle) closureState[3], (JoinPoint) closureState[4]);
    }

    public SpecEmptyDataFragmentCreateViewClosure(Object[] state) {
        super(state);
    }
}
