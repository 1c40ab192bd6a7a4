/*
 * Lets AspectJ around advice run the real body of CarContrastDetailFragmentShare.onCreateView. The
 * state array must hold the fragment, inflater, container, saved state and join point, in that
 * order.
 */
package com.calbedor.plugin.carscontrast.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CarContrastDetailFragmentShare$AjcClosure1 extends AroundClosure {
   public CarContrastDetailFragmentShare$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] os) {
      Object[] state = super.state;
      // Indexes 0 to 4 must match the order of the os array built in
      // CarContrastDetailFragmentShare.onCreateView.
      return CarContrastDetailFragmentShare.onCreateView_aroundBody0((CarContrastDetailFragmentShare)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
   }
}
