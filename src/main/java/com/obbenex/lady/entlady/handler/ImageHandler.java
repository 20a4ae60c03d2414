/*
 * Declares a Handler subclass that adds no behaviour to android.os.Handler.
 */
package com.obbenex.lady.entlady.handler;

import android.os.Handler;

public class ImageHandler extends Handler{
}
