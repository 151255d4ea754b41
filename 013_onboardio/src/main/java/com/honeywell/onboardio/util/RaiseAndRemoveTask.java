package com.honeywell.onboardio.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;

final class RaiseAndRemoveTask implements Runnable
{
    final BOnboardIOErrorNotification notification;
    final BComponent component;

    RaiseAndRemoveTask(BOnboardIOErrorNotification notification, BComponent component)
    {
        this.notification = notification;
        this.component = component;
    }

    /**
     * Raises the notification, then removes the component from its parent.
     */
    @Override
    public void run()
    {
        synchronized (Helper.a())
        {
            //Raise the notification
            notification.raise(true);

            //Raised Notification, remove the component from tree
            if (component != null)
            {
                try
                {
                    Helper.a().wait(2000);
                }
                catch (InterruptedException ie)
                {
                    Thread.currentThread().interrupt();
                }

                // .. and remove component from the tree.
                BComplex parent = component.getParent();
                if (parent == null) return;
                BComponent parentComponent = component.getParentComponent();
                if (parentComponent != null)
                    parentComponent.remove(component);
            }
        }
    }
}
