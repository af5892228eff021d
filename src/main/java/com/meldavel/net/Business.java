package com.meldavel.net;

/**
 * Fill its fields with a real business entity to use it
 */

public class Business implements IBusiness{
}
