/*
 * Runnable, posted by ErrorUtils, that shows a fixed string-resource message as a toast.
 */
package com.branelia.util;

import com.branelia.R;

final class DiskFullToast
    implements Runnable
{

    DiskFullToast()
    {
    }

    @Override
    public void run()
    {
        ErrorUtils.showToast(ResourceUtil.getString2(R.string.app_str1028));
    }
}
