/*
 * Around-advice closure for OwnerContrastPageFragment's view creation. run ignores its argument
 * and casts the state array by index as fragment, inflater, container, saved state and join point,
 * so whoever builds it must keep that order. It returns the view from
 * OwnerContrastPageFragment.createViewAroundBody.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerContrastPageFragmentViewClosure extends AroundClosure {
    public OwnerContrastPageFragmentViewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        OwnerContrastPageFragment fragment = (OwnerContrastPageFragment)state[0];
        LayoutInflater inflater = (LayoutInflater)state[1];
        ViewGroup container = (ViewGroup)state[2];
        Bundle savedInstanceState = (Bundle)state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        return OwnerContrastPageFragment.createViewAroundBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
