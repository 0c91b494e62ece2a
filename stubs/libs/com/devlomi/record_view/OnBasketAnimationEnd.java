// Stand-in for record-view's (com.devlomi.record-view) OnBasketAnimationEnd, which Maven Central does not serve.
package com.devlomi.record_view;

public interface OnBasketAnimationEnd {
    void onAnimationEnd();
}
