/*
 * Lets AHUIInjector run SpecNormalListFragment's view creation inside its around advice. The
 * constructor keeps the five-slot array from onCreateView. run ignores its argument and casts the
 * slots back, in order, to call onCreateViewBody.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class SpecNormalListFragmentCreateViewClosure extends AroundClosure {
  public SpecNormalListFragmentCreateViewClosure(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] closureState = this.state;
    return SpecNormalListFragment.onCreateViewBody((SpecNormalListFragment) closureState[0],
            (LayoutInflater) closureState[1],
            (ViewGroup) closureState[2],
            (Bundle) closureState[3],
            (JoinPoint) closureState[4]);
  }
}
