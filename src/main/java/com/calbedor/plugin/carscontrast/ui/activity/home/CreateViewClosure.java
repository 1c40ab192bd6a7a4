/*
 * Holds CarContrastFragment's onCreateView arguments so AHUIInjector's around advice can proceed
 * into the real body. run ignores its own args and unpacks the stored state by position, so the
 * order set in onCreateView must match these indices.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure (Object[] args) {
        super(args);
    }

    public Object run (Object[] args) {
        Object[] state = this.state;
        CarContrastFragment fragment = (CarContrastFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        return CarContrastFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, (JoinPoint) state[4]);
    }
}
