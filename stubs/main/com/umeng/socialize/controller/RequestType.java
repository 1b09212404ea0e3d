// Stand-in for the Umeng share SDK, whose old API no registry serves.
package com.umeng.socialize.controller;

public enum RequestType { SOCIAL }
