/*
 * Empty marker passed to the package-visible FalRefreshThread constructor.
 */
package com.honeywell.honplantcontroller.hmi.view;

class AccessConstructorTag
{

    AccessConstructorTag()
    {
    }
}
