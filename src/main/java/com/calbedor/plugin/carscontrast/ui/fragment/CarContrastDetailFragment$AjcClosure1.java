/*
 * Runs the body of CarContrastDetailFragment.onCreateView for AspectJ around advice, unpacking the
 * fragment, inflater, container, saved state and join point from the stored state array in that
 * fixed order.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarContrastDetailFragment$AjcClosure1 extends AroundClosure {
   public CarContrastDetailFragment$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] os) {
      Object[] state = super.state;
      return CarContrastDetailFragment.onCreateView_aroundBody0((CarContrastDetailFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
   }
}
