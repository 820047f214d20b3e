package com.quataro.langya.app.data;

import android.content.Context;

import com.quataro.uilibs.utils.CacheCleaner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores team chat history and per-team read and unread counts as Java-serialized lists in the app
 * cache dir, one file per key. Every save rereads and rewrites the whole list.
 */
public class TeamIMManager {

    private static String Cache_IM = "com.quataro.langya.Cache_IM";
    private static String Cache_IM_Statistics = "com.quataro.langya.Cache_IM_Statistics";


    public TeamIMManager() {
    }

    /**
     * 清空IM缓存
     * @param application  context
     */
    public static void clear(Context application) {
        CacheCleaner.clearCache(application);
    }

    /**
     * 获取对象
     * @param context  上下文对象
     * @param key  存读取的key
     * @param type  类型参数
     * @return  读取出来的数据
     * @throws IllegalAccessException  非法访问异常
     * @throws InstantiationException  初始化异常
     */
    public static <T> List<T> getData(Context context, String key, int type) throws IllegalAccessException, InstantiationException {

        // Returns null when type is not 0, when the file is missing, or when reading fails. The
        // cast is unchecked, so a wrong element type only shows up when items are used.
        List<T> data;

        File dir = context.getCacheDir();

        if (type == 0) {
            String saveName = TeamIMManager.Cache_IM + key;
            // 缓存文件
            File cache_filial = new File(dir, saveName);


            if (!cache_filial.exists()) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(cache_filial);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                Object obj = ois.readObject();
                data = (List<T>) obj;
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取历史记录统计list
     * @param context  上下文对象
     * @param key  存读取的key
     * @param type  类型参数
     * @return  读取出来的数据
     * @throws IllegalAccessException  非法访问异常
     * @throws InstantiationException  初始化异常
     */
    public static <T> List<T> getStatisticsData(Context context, String key, int type) throws IllegalAccessException, InstantiationException {

        // Same rules as getData, but reads the statistics file, which is named by key alone.
        List<T> data;

        File dir = context.getCacheDir();

        if (type == 0) {
            String saveName = TeamIMManager.Cache_IM_Statistics + key;
            // 缓存文件
            File cache_filial = new File(dir, saveName);


            if (!cache_filial.exists()) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(cache_filial);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                Object obj = ois.readObject();
                data = (List<T>) obj;
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


      /**
         * 保存消息对象, 并更新统计列表
         *
         * @param context  上下文对象
         * @param data       数据
         * @param key       用于存的key
         */
        public static void save(Context context, TeamIMBean data, String key) {
            // The history file key is activity id, underscore, key: id 42 with key "7" gives
            // "com.quataro.langya.Cache_IM42_7". origin and its activity must be non-null, or this
            // throws NullPointerException.
            List<TeamIMBean> toSave;// 存放处理之后新的list
            try {
                toSave = getData(context, data.getOrigin().getActivity().getId()+"_"+key, 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                toSave = null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                toSave = null;
            }

            if (toSave == null) {
                toSave = new ArrayList<>();
            }

            // 暂时不判断是否相同了
            toSave.add(data);


            setData(context, toSave, 0, data.getOrigin().getActivity().getId()+"_"+key);

            // The statistics update counts this message as unread for its team.
            saveStatisticsList(context,data,key,false);
        }

    /**
     * 保存多个model 到统计列表中
     * @param context  上下文对象
     * @param data  最新的数据
     * @param key  存储的key
     * @param isRead  是否是已读
     */
    public static void saveStatisticsList(Context context, TeamIMBean data, String key, boolean isRead) {
        // The statistics file holds one entry per team, matched by team_id against the message's
        // activity id.
        List<TeamIMStatisticsBean> toSave;// 存放处理之后新的list
        try {
            toSave = getStatisticsData(context, key, 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            toSave = null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            toSave = null;
        }

        if (toSave == null) {
            toSave = new ArrayList<>();
        }

        boolean found = false;
        for (int i = 0; i < toSave.size(); i++) {
            if(toSave.get(i).getTeam_id() == data.getOrigin().getActivity().getId()){
                // Each call moves one count between read and unread and replaces the stored latest
                // message. Stored counts can go below zero here; the bean's getters show these as
                // 0.
                if(isRead == true){
                    toSave.get(i).setReadnum(toSave.get(i).getReadnum() + 1);
                    toSave.get(i).setUnread(toSave.get(i).getUnread() - 1);
                }else{
                    toSave.get(i).setReadnum(toSave.get(i).getReadnum() - 1);
                    toSave.get(i).setUnread(toSave.get(i).getUnread() + 1);
                }

                toSave.get(i).setBean(data);
                found = true;
                break;
            }
        }

        if(!found){// 遍历结束，无匹配, 添加新的队伍
            TeamIMStatisticsBean model = new TeamIMStatisticsBean();
            // A new team starts with 1 in the counter that matches isRead and 0 in the other.
            model.setUnread(isRead == false ? 1 : 0);
            model.setTeam_id(data.getOrigin().getActivity().getId());
            model.setReadnum(isRead == true ? 1 : 0);
            model.setBean(data);
            toSave.add(model);
        }
        setStatisticsData(context, toSave, 0, key);
    }

    /**
     * 保存对象
     * @param context  上下文对象
     * @param data       数据
     * @param type      0 为缓存目录
     * @param key       用于存的key
     */
    public static <T> void setData(Context context, List<T> data, int type, String key) {
        // 通过context获取 cache 目录
        File dir = context.getCacheDir();
        // All callers in this class pass type 0, the only value that names a file.
        File cache_filial = null;
        if (type == 0) {
            String saveName = TeamIMManager.Cache_IM + key;

            cache_filial = new File(dir, saveName);
        }

        /*  写入文件前,删除原有文件  相当于覆盖... */
        if (cache_filial.exists()) {
            // The file is deleted before writing. If the write then fails, the earlier list is
            // gone, the next read returns null, and the next save starts a fresh list.
            cache_filial.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(cache_filial);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储统计数据
     * @param context  上下文
     * @param data  存储的数据
     * @param <T>  泛型
     * @param key  存储的key
     * @param type  类型
     */
    public static <T> void setStatisticsData(Context context, List<T> data, int type, String key) {
        // 通过context获取 cache 目录
        File dir = context.getCacheDir();
        File cache_filial = null;
        if (type == 0) {
            String saveName = TeamIMManager.Cache_IM_Statistics + key;

            cache_filial = new File(dir, saveName);
        }

        /*  写入文件前,删除原有文件  相当于覆盖... */
        if (cache_filial.exists()) {
            cache_filial.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(cache_filial);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
