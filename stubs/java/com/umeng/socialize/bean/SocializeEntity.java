// Stand-in for the umeng social share SDK (not served): passed to share callbacks (null here).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
