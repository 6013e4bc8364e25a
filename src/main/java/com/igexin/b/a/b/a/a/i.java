package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.Socket;

class i extends Handler {
  final d a;
  
  public i(d owner) {
    // Built on the main looper, so every case below runs on the UI thread whatever thread sends
    // the message.
    super(Looper.getMainLooper());
    this.a = owner;
  }
  
  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      default:
        return;
        
      case 0:
        // If the check passes, break ends the method with no action.
        if (!this.a.j()) {
          this.a.e();
          return;
        }
        break;
        
      case 1:
        this.a.k = false;
        return;
        
      case 2:
        // obj must be a Socket here, or the cast throws.
        this.a.a((Socket)message.obj);
        return;
        
      case 3:
        if (this.a.i()) {
          this.a.g();
          return;
        }
        break;
        
      case 4:
        this.a.k();
        // When all three are null, nothing is left to reconnect.
        if (this.a.j == null && this.a.i == null && this.a.h == null) {
          com.igexin.push.core.a.f.a().e(false);
          return;
        }
        if (this.a.i()) {
          this.a.g();
          return;
        }
        this.a.f();
        return;
        
      case 5:
        if (this.a.i()) {
          com.igexin.b.a.c.a_2.b("S-SM|tcp already close reconnect immediately");
          // obj must be a non-null Boolean, or unboxing throws.
          com.igexin.push.core.a.f.a().e(((Boolean)message.obj).booleanValue());
          return;
        }
        com.igexin.b.a.c.a_2.b("S-SM|reconnect will run after close");
        this.a.f();
      }
  }
}
