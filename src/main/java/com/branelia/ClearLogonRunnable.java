package com.branelia;

import com.branelia.core.BooleanSubjectD;

/**
 * Sends false to BooleanSubjectD once switchToBackupUser has saved.
 */
class ClearLogonRunnable implements Runnable {
    final AppParams appParams;
    ClearLogonRunnable(AppParams appParams)
    {
        this.appParams = appParams;
    }

    @Override
    public void run() {
        BooleanSubjectD.getTag().notifyModify(false);
    }
}
