/*
 * Lets AHUIInjector run SpecFollowListFragment's view creation inside its around advice. The
 * constructor keeps the five-slot state array built in onCreateView. run ignores its own argument
 * and casts each state slot back to call onCreateViewBody.
 */
package com.calbedor.plugin.carscontrast.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class SpecFollowListFragmentCreateViewClosure extends AroundClosure {
  public SpecFollowListFragmentCreateViewClosure(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] closureState = this.state;
    return SpecFollowListFragment.onCreateViewBody((SpecFollowListFragment) closureState[0],
            (LayoutInflater) closureState[1],
            (ViewGroup) closureState[2],
            (Bundle) closureState[3],
            (JoinPoint) closureState[4]);
  }
}
