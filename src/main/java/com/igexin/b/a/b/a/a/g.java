package com.igexin.b.a.b.a.a;

class g implements com.igexin.b.a.b.a.a.a.c {
  final d a;
  
  g(d owner) {
    this.a = owner;
  }
  
  @Override
  public void a(k value) {
    this.a.a(value);
  }
  
  @Override
  public void a(com.igexin.b.a.b.e value) {
    // The value is ignored; only message 3 is sent through the owner's n.
    this.a.n.sendEmptyMessage(3);
  }
  
  @Override
  public void a(Exception exception) {
    com.igexin.b.a.c.a_2.b("S-SM|w ex = " + exception.toString());
    this.a.b();
  }
}
