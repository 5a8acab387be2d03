// Stand-in for the Play services object wrapper interface: an IInterface that carries an object across the binder.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
