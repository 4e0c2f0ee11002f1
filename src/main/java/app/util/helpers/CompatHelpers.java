/*
 * Static helpers that build strings, do two small arithmetic mappings, log a Fragment and convert
 * binder or error values. They share no state; methods taking a StringBuilder append to the
 * caller's builder, so its earlier contents stay and appear in any returned string.
 */
package app.util.helpers;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbbk;

public class CompatHelpers {
   /**
    * Computes (x - inMin) * outMax + outMin with no division; for x=5, inMin=2, outMax=3, outMin=1
    * it gives 3*3+1=10.
    */
   public static float mapValue(float x, float inMin, float outMax, float outMin) {
      return (x - inMin) * outMax + outMin;
   }

   /**
    * Multiplies before dividing in int arithmetic, so the quotient truncates toward zero: 7, 3, 2,
    * 1 gives 21/2=10, plus 1 is 11. A zero denominator throws ArithmeticException.
    */
   public static int scaleInt(int value, int numerator, int denominator, int offset) {
      return (value * numerator / denominator) + offset;
   }
   public static String joinThree(StringBuilder sb, String a, String b, String c) {
      sb.append(a); sb.append(b); sb.append(c);
      return sb.toString();
   }
   public static StringBuilder newBuilder(String seed) {
      StringBuilder sb = new StringBuilder();
      sb.append(seed);
      return sb;
   }
   public static void logFragment(String tag, Fragment fragment, String prefix) {
      // prefix is the log tag here; tag and the fragment's toString form the verbose message.
      Log.v(prefix, tag + fragment);
   }
   public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
      sb.append(a); sb.append(b); sb.append(c); sb.append(d);
   }
   /**
    * The returned RemoteException carries neither message nor cause; those go only to zzbbk.zzg.
    */
   public static RemoteException toRemoteException(String message, Throwable cause) {
      zzbbk.zzg(message, cause);
      return new RemoteException();
   }
   /**
    * Recycles the parcel after reading it, so callers must not use it again.
    */
   public static IObjectWrapper readWrapper(Parcel parcel) {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
      parcel.recycle();
      return wrapper;
   }
   public static String buildString(int cap, String s, int n) {
      StringBuilder sb = new StringBuilder(cap);
      sb.append(s); sb.append(n);
      return sb.toString();
   }
   public static String buildStringFive(int cap, String s1, int n1, String s2, int n2) {
      StringBuilder sb = new StringBuilder(cap);
      sb.append(s1); sb.append(n1); sb.append(s2); sb.append(n2);
      return sb.toString();
   }
   public static String appendRecyclerInfo(RecyclerView rv, StringBuilder sb) {
      sb.append(rv.toString());
      return sb.toString();
   }
   public static String concatFragment(String a, Fragment fragment, String b) {
      return a + fragment + b;
   }
   public static String concat(String a, String b) {
      return a + b;
   }
   public static String appendTwo(StringBuilder sb, String a, String b) {
      sb.append(a); sb.append(b);
      return sb.toString();
   }
}
