// Stand-in for the Facebook 3.x SDK (not served): the log-in button; a click opens the active
// session, which reports a cancelled login.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = Session.getActiveSession();
                session = session != null ? session : new Session(getContext());
                Session.setActiveSession(session);
                session.openForRead(new Session.OpenRequest((Activity) getContext()));
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
