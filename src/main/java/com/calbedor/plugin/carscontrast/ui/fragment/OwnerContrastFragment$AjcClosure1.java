/*
 * AspectJ around-closure that carries the fragment, inflater, container, saved state and join
 * point captured by OwnerContrastFragment.onCreateView, so the UI-injection advice can run the
 * original view-inflation body later through run().
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerContrastFragment$AjcClosure1 extends AroundClosure {
    public OwnerContrastFragment$AjcClosure1(Object[] passedInstances) {
        super(passedInstances);
    }

    public Object run(Object[] paramArgs) {
        // The state array order is fixed by the Object[] built in onCreateView; casting by index
        // breaks if that order changes.
        Object[] args = this.state;
        //[fragment, inflater, container, savedInstanceState, joinPoint]
        return OwnerContrastFragment.onCreateView_aroundBody0((OwnerContrastFragment)args[0],(LayoutInflater)args[1],(ViewGroup)args[2],(Bundle)args[3],(JoinPoint)args[4]);
    }
}
