package com.branelia;

import com.branelia.core.UserChangeSubject;

/**
 * Sends false to UserChangeSubject once switchToBackupUser has saved.
 */
class ClearLogonRunnable implements Runnable {
    final AppParams appParams;
    ClearLogonRunnable(AppParams appParams)
    {
        this.appParams = appParams;
    }

    @Override
    public void run() {
        UserChangeSubject.getTag().notifyModify(false);
    }
}
