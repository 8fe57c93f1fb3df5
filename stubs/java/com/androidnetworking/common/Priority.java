// Stand-in for Fast Android Networking's request Priority (see AndroidNetworking); passed on to Volley.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
