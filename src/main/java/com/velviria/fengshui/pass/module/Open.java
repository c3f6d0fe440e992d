/*
 * Serializable bag of account and profile strings, all public fields that callers read and write
 * directly. Static parse methods take a string-keyed map and return an Open, and toString renders
 * the fields in brace-and-quote form for logging.
 */
package com.velviria.fengshui.pass.module;

import java.io.Serializable;
import java.util.HashMap;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes it and makes previously serialized instances fail to deserialize.
 */
public class Open implements Serializable {
		public String address;
        public String openId;
        public String token;
        public String secret;
        public String source;
        public String weiboname;
        public String nickname;
        public String tel;
        public String sex;
        public String area;
        public String birthday;
        public String love;
        public String work;
        public String avatar;
        public String openType;

        public String unionid;
        public String country;
        
        public static Open parseOpen(String name,HashMap<String,Object> hashMap) {
			Open open = new Open();
			if (null!=hashMap&&hashMap.size()>0) {
				
			}
			return open;
		}
		
		public static Open parseOpenWeibo(Open open,HashMap<String,Object> hashMap){
			
			return open;
		}
		
		public static Open parseOpenQQ(Open open,HashMap<String,Object> hashMap){
			
			return open;
		}
		
		public static Open parseOpenWechat(Open open,HashMap<String,Object> hashMap){
			
			return open;
		}

		@Override
		public String toString() {
			// Fields are appended in declaration order as name='value', and StringBuilder writes a
			// null field as the text null, so an empty instance prints Open{address='null',
			// openId='null', ...}.
			final StringBuilder sb = new StringBuilder("Open{");
			sb.append("address='").append(address).append('\'');
			sb.append(", openId='").append(openId).append('\'');
			sb.append(", token='").append(token).append('\'');
			sb.append(", secret='").append(secret).append('\'');
			sb.append(", source='").append(source).append('\'');
			sb.append(", weiboname='").append(weiboname).append('\'');
			sb.append(", nickname='").append(nickname).append('\'');
			sb.append(", tel='").append(tel).append('\'');
			sb.append(", sex='").append(sex).append('\'');
			sb.append(", area='").append(area).append('\'');
			sb.append(", birthday='").append(birthday).append('\'');
			sb.append(", love='").append(love).append('\'');
			sb.append(", work='").append(work).append('\'');
			sb.append(", avatar='").append(avatar).append('\'');
			sb.append(", openType='").append(openType).append('\'');
			sb.append('}');
			return sb.toString();
		}
	}
