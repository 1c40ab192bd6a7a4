/*
 * Around-advice closure for OwnerContrastGoAddFragment's view creation. run ignores its argument
 * and unpacks the state array built in onCreateView in the order fragment, inflater, container,
 * saved state, join point. It then returns the view made by createView.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerContrastGoAddFragmentViewClosure extends AroundClosure {
    public OwnerContrastGoAddFragmentViewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        OwnerContrastGoAddFragment fragment = (OwnerContrastGoAddFragment)state[0];
        LayoutInflater inflater = (LayoutInflater)state[1];
        ViewGroup container = (ViewGroup)state[2];
        Bundle savedInstanceState = (Bundle)state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        return OwnerContrastGoAddFragment.createView(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
